/*
 * Pushes the level's day time onto the VM stack as a number without popping anything, and its
 * applyEffect is empty, so the glyph has no effect on the world.
 */
package com.valnedor.spellcraft.glyphs.world;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.NumberValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Возвращает игровое дневное время (getDayTime).
 * Вход: [...]
 * Выход: [..., NumberValue]
 */
public class WorldDayTimeGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        ServerLevel level = effects.getLevel();
        // Day time is the time-of-day counter that commands such as /time set can move, so two
        // reads are not guaranteed to grow steadily the way game time does.
        stack.push(new NumberValue(level.getDayTime()));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        // Чистый датчик – эффекта нет
    }
}
