package com.valnedor.spellcraft.glyphs.entity;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.EntityValue;
import com.valnedor.spellcraft.vm.value.NumberValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * EntityHealthGlyph — принимает со стека сущность и возвращает её здоровье.
 * Если сущность не живая (не LivingEntity) или не является EntityValue,
 * здоровье считается равным 0.
 *
 * <pre>
 * Вход: EntityValue (верхний элемент стека)
 * Выход: NumberValue с текущим здоровьем (getHealth())
 * </pre>
 */
public class EntityHealthGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Извлекаем сущность со стека (может быть null внутри EntityValue, но подстраховка)
        Value top = stack.isEmpty() ? null : stack.pop();

        // The pattern match also rejects an EntityValue that holds a null entity.
        if (top instanceof EntityValue ev && ev.entity() instanceof LivingEntity living) {
            stack.push(new NumberValue(living.getHealth()));
            return 0;
        }
        // Если на стеке не сущность или она не живая — кладём 0
        stack.push(new NumberValue(0.0));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer caster, Vec3 target, double effectEfficiency) {
        // Дополнительных эффектов не требуется
    }
}
