/*
 * Teleports an entity to a position inside the level where the spell runs. The position is popped
 * first, from the top, and then the entity. A missing or invalid argument, or an entity in another
 * level, sends the caster an error and stops without restoring popped values. On success fall
 * distance and velocity are zeroed and portal particles appear at both ends. The enderman teleport
 * sound plays at the entity and the caster is told both positions. Nothing is pushed and the
 * result is 0.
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

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Глиф Тп (Teleport): телепортирует сущность в заданную позицию (игровые координаты).
 * Стековый вход: [позиция (VectorValue (x,y,z))] [сущность (EntityValue)]
 */
public class TeleportGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        ServerLevel level = effects.getLevel();
        // This is checked before anything is popped, so a missing level leaves the stack intact.
        if (level == null) return 0;

        ServerPlayer player = effects.getPlayer();

        // 1. Извлекаем позицию (просто вектор)
        if (stack.isEmpty()) {
            if (player != null) player.sendSystemMessage(Component.literal("§c❌ Teleport: no position on stack!"));
            return 0;
        }
        // Coordinates are used exactly, not snapped to a block.
        Value posVal = stack.pop();
        if (!(posVal instanceof VectorValue)) {
            if (player != null) player.sendSystemMessage(Component.literal("§c❌ Teleport: position must be a vector!"));
            return 0;
        }
        VectorValue vec = (VectorValue) posVal;
        Vec3 pos = new Vec3(vec.x(), vec.y(), vec.z());

        // 2. Извлекаем сущность
        if (stack.isEmpty()) {
            if (player != null) player.sendSystemMessage(Component.literal("§c❌ Teleport: no entity on stack!"));
            return 0;
        }
        Value entityVal = stack.pop();
        // An EntityValue whose entity is null is refused like a wrong type.
        if (!(entityVal instanceof EntityValue) || ((EntityValue) entityVal).entity() == null) {
            if (player != null) player.sendSystemMessage(Component.literal("§c❌ Teleport: invalid entity!"));
            return 0;
        }
        // The three-argument teleportTo below only moves within the entity's current level, so
        // targets in another level are refused by reference comparison.
        Entity target = ((EntityValue) entityVal).entity();

        // 3. Проверяем, что сущность в том же мире
        if (target.level() != level) {
            if (player != null) player.sendSystemMessage(Component.literal("§c❌ Teleport: entity not in this world!"));
            return 0;
        }

        // 4. Телепортация
        Vec3 oldPos = target.position();
        // The old position is captured before the move for the departure particles and the
        // message.
        target.teleportTo(pos.x, pos.y, pos.z);
        // Сбрасываем дистанцию падения и скорость
        target.fallDistance = 0.0f;
        // Clearing fall distance stops a fall built up before the jump from causing damage on
        // landing. Zeroed velocity means the entity arrives at rest.
        target.setDeltaMovement(0, 0, 0);
        target.hurtMarked = true; // заставит сервер отправить обновление
        // Эффекты: фиолетовые частицы в обеих точках, звук эндермена
        level.sendParticles(ParticleTypes.PORTAL, oldPos.x, oldPos.y + 0.5, oldPos.z, 30, 0.5, 0.5, 0.5, 0.1);
        level.sendParticles(ParticleTypes.PORTAL, pos.x, pos.y + 0.5, pos.z, 30, 0.5, 0.5, 0.5, 0.1);
        // The sound is played after the move, so it comes from the destination.
        target.playSound(SoundEvents.ENDERMAN_TELEPORT, 1.0F, 1.0F);

        if (player != null) {
            // Positions are rounded to one decimal only for the message.
            player.sendSystemMessage(Component.literal("§a✅ Teleported " + target.getName().getString() +
                    " from (" + String.format("%.1f", oldPos.x) + ", " + String.format("%.1f", oldPos.y) + ", " + String.format("%.1f", oldPos.z) + ")" +
                    " to (" + String.format("%.1f", pos.x) + ", " + String.format("%.1f", pos.y) + ", " + String.format("%.1f", pos.z) + ")"));
        }

        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) { }

    @Override
    public double getManaCost() { return 500; }

    @Override
    public int getDelayTicks() { return 1; }
}
