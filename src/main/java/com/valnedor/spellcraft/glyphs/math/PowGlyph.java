/*
 * Raises one stack number to the power of another, popping two values and pushing one NumberValue,
 * so the stack shrinks by one.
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

/** Power: base and exponent from stack; returns base^exp. Argument count: 2. */
public class PowGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // The exponent is on top, so push the base first and then the exponent: 2 then 10 gives
        // 1024.0. A negative base with a fractional exponent, such as -8 and 0.5, gives NaN.
        double exp = GlyphUtils.popDouble(stack);
        double base = GlyphUtils.popDouble(stack);
        stack.push(new NumberValue(Math.pow(base, exp)));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
