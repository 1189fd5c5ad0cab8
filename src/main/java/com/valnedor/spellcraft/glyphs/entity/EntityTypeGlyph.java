package com.valnedor.spellcraft.glyphs.entity;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.EntityValue;
import com.valnedor.spellcraft.vm.value.StringValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * EntityTypeGlyph — принимает со стека EntityValue и возвращает строку с именем типа сущности.
 * Если на стеке не сущность или она null, кладёт строку "null".
 *
 * <pre>
 * Вход: EntityValue (верхний элемент стека)
 * Выход: StringValue с именем типа (например, "minecraft:zombie")
 * </pre>
 */
public class EntityTypeGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Извлекаем сущность со стека
        Value top = stack.isEmpty() ? null : stack.pop();

        if (top instanceof EntityValue ev && ev.entity() != null) {
            Entity entity = ev.entity();
            // The registry key is rendered as namespace:path.
            String typeKey = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString();
            stack.push(new StringValue(typeKey));
            return 0;
        }
        // Если на стеке не сущность или она null — кладём строку "null"
        stack.push(new StringValue("null"));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer caster, Vec3 target, double effectEfficiency) {
        // Дополнительных эффектов не требуется
    }
}
