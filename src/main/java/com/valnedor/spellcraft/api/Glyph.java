package com.valnedor.spellcraft.api;

import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Glyphs are looked up by id in GlyphRegistry. applyEffect must accept a null caster, because
 * casts from a block pass none.
 */
public interface Glyph {
    /**
     * Выполняет логику глифа.
     */
    int execute(Deque<Value> stack, Cell cell, String config, EffectSink sink);

    /**
     * Применяет эффект глифа в мире.
     * @param level   серверный мир
     * @param caster  игрок (может быть null)
     * @param pos     позиция центра удара
     * @param power   сила заклинания
     */
    void applyEffect(ServerLevel level, @Nullable ServerPlayer caster, Vec3 pos, double power);

    /**
     * Задержка в тиках. По умолчанию 0.
     */
    default int getDelayTicks() {
        return 0;
    }

    /**
     * Стоимость маны при активации. По умолчанию 0.
     */
    default double getManaCost() {
        return 0;
    }
}
