/*
 * Conditional glyph: reads the top stack value as a condition without removing it, and returns 0
 * for a non-zero condition or 1 for zero.
 */
package com.valnedor.spellcraft.glyphs.logic;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class IfGlyph implements Glyph {
    /**
     * Because nothing is popped, later glyphs still see the condition; an empty stack counts as
     * zero and yields 1.
     */
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Condition is peeked, not popped.
        double condition = stack.isEmpty() ? 0 : stack.peek().asDouble();
        // A non-zero condition returns 0; a zero condition returns 1.
        return condition != 0 ? 0 : 1;
    }

    /**
     * No world effect; the result is carried only by execute's return value.
     */
    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
    }
}
