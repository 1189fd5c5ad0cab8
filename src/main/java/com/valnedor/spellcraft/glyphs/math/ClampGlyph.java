/*
 * Bounds a number between two limits taken from the stack: execute pops three values and pushes
 * one, so the stack shrinks by two.
 */
package com.valnedor.spellcraft.glyphs.math;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.GlyphUtils;
import com.valnedor.spellcraft.vm.value.NumberValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/** Clamp to [min, max]. Argument count: 3. Takes value, min, max; returns clamped value. */
public class ClampGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Arguments are popped in reverse of push order, so the caller must push value, then min,
        // then max.
        double max = GlyphUtils.popDouble(stack);
        double min = GlyphUtils.popDouble(stack);
        double value = GlyphUtils.popDouble(stack);
        // When min exceeds max, min is applied last and wins. For example, value 5 with min 10 and
        // max 3 gives min(5,3)=3, then max(10,3)=10.
        stack.push(new NumberValue(Math.max(min, Math.min(value, max))));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
