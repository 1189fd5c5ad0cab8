/*
 * Keeps the smaller of the two top stack numbers, popping both and pushing one NumberValue, so the
 * stack shrinks by one.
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

/** Minimum of two values. Argument count: 2. Takes a, b; returns min(a, b). */
public class MinGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        double b = GlyphUtils.popDouble(stack);
        double a = GlyphUtils.popDouble(stack);
        // Math.min returns NaN if either operand is NaN and ranks -0.0 below 0.0. Otherwise,
        // pushing 3 then 8 leaves 3.0.
        stack.push(new NumberValue(Math.min(a, b)));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
