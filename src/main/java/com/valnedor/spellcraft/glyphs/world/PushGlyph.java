/*
 * Adds a vector to an entity's current velocity. The vector is popped first and must be on top,
 * with the entity beneath it. A missing or wrong argument sends the caster an error and stops, and
 * values already popped are not restored. On success the caster is told the push and the resulting
 * velocity. Nothing is pushed and the result is always 0.
 */
package com.valnedor.spellcraft.glyphs.world;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.EntityValue;
import com.valnedor.spellcraft.vm.value.Value;
import com.valnedor.spellcraft.vm.value.VectorValue;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Глиф Push – изменяет скорость (импульс) целевой сущности.
 * Ожидает на стеке: [сущность (EntityValue)] [силу (VectorValue)]
 * При наличии 2 аргументов выполняет заклинание.
 */
public class PushGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        ServerPlayer player = effects.getPlayer();

        // Проверяем, что стек не пуст
        if (stack.isEmpty()) {
            if (player != null) player.sendSystemMessage(Component.literal("❌ Push: stack is empty!"));
            return 0;
        }

        // Извлекаем вектор силы (последний аргумент)
        Value top = stack.pop();
        // The popped value is gone even when it is rejected here.
        if (!(top instanceof VectorValue)) {
            if (player != null) player.sendSystemMessage(Component.literal("❌ Push: top of stack must be a vector!"));
            return 0;
        }
        VectorValue vec = (VectorValue) top;
        Vec3 pushVec = new Vec3(vec.x(), vec.y(), vec.z());

        // Нужен второй аргумент – сущность
        if (stack.isEmpty()) {
            if (player != null) player.sendSystemMessage(Component.literal("❌ Push: under vector must be an entity!"));
            return 0;
        }
        Value entityVal = stack.pop();
        // An EntityValue whose entity is null is refused like a value of the wrong type.
        if (!(entityVal instanceof EntityValue) || ((EntityValue) entityVal).entity() == null) {
            if (player != null) player.sendSystemMessage(Component.literal("❌ Push: entity not found!"));
            return 0;
        }
        Entity entity = ((EntityValue) entityVal).entity();

        // Получаем текущую скорость и добавляем импульс
        Vec3 newMotion = entity.getDeltaMovement().add(pushVec);
        // The push is added to the velocity, not set as it: an entity moving (0, -0.5, 0) pushed
        // by (0, 1, 0) ends at (0, 0.5, 0).
        entity.setDeltaMovement(newMotion);
        entity.hurtMarked = true; // обязательно для применения движения

        if (player != null) {
            // Rounding to one decimal applies only to the message; the applied velocity keeps full
            // precision.
            player.sendSystemMessage(Component.literal(String.format(
                    "✅ Push: %s pushed by (%.1f, %.1f, %.1f), new velocity (%.1f, %.1f, %.1f)",
                    entity.getName().getString(),
                    pushVec.x, pushVec.y, pushVec.z,
                    newMotion.x, newMotion.y, newMotion.z
            )));
        }

        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        // не используется
    }

    @Override
    public double getManaCost() {
        return 10;
    }
}
