package com.valnedor.spellcraft.glyphs.entity;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.GlyphUtils;
import com.valnedor.spellcraft.vm.value.EntityValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * DamageGlyph — наносит урон цели на стеке.
 * Ожидает на стеке: [сущность, урон (число)] (сущность снизу, урон сверху).
 * Урон ограничен диапазоном [0, 5].
 * Стоимость маны — 10.
 * Если сущность не живая или урон ≤ 0 — ничего не происходит.
 */
public class DamageGlyph implements Glyph {

    @Override
    public double getManaCost() {
        return 10.0;
    }

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Извлекаем урон (сверху)
        double rawDamage = GlyphUtils.popDouble(stack);
        // Damage is clamped to 0..5: 7.3 becomes 5 and -2 becomes 0. A NaN amount passes the clamp
        // unchanged but fails the damage > 0 check.
        float damage = (float) Math.max(0, Math.min(5.0, rawDamage));

        // Извлекаем сущность (снизу)
        if (stack.isEmpty()) return 0;
        // The damage has already been popped, so it is consumed even when no entity follows.
        Value entityVal = stack.pop();

        if (entityVal instanceof EntityValue ev) {
            if (ev.entity() instanceof LivingEntity living) {
                // Zero damage skips hurt() entirely. No branch pushes anything back.
                if (damage > 0) {
                    living.hurt(living.damageSources().generic(), damage);
                }
                // Ничего не возвращаем на стек
                return 0;
            }
        }
        // Сущность не живая или неизвестна — ничего не делаем, не возвращаем ничего
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer caster, Vec3 target, double effectEfficiency) {
        // Дополнительных визуальных эффектов не требуется
    }
}
