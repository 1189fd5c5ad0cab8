/*
 * Replaces the top stack number with its magnitude: execute pops one value through
 * GlyphUtils.popDouble and pushes the result as a NumberValue, so the stack depth is unchanged.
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

/** Absolute value. Argument count: 1. Returns |x|. */
public class AbsGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Worked case: a top value of -3.5 becomes 3.5. Math.abs keeps NaN as NaN and turns -0.0
        // into 0.0.
        double x = GlyphUtils.popDouble(stack);
        stack.push(new NumberValue(Math.abs(x)));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
