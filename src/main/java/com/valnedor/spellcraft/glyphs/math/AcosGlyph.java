/*
 * Takes the arccosine of the top stack number: execute pops one value, clamps it, calls Math.acos
 * and pushes the angle back, so the stack depth is unchanged.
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

/** Arccosine. Argument count: 1. Returns acos(x) in radians, with x clamped to [-1, 1]. */
public class AcosGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        double x = GlyphUtils.popDouble(stack);
        // Clamping keeps out-of-range inputs from yielding NaN: 1.2 becomes 1 and gives 0, and -5
        // becomes -1 and gives pi. A NaN input still passes through as NaN.
        stack.push(new NumberValue(Math.acos(Math.max(-1, Math.min(1, x)))));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
