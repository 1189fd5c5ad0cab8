/*
 * Divides the second stack number by the top one, popping two values and pushing a single
 * NumberValue, so the stack shrinks by one.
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

/** Division: a, b on stack; returns a/b. Argument count: 2. Returns 0 if b is 0. */
public class DivideGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // The top entry is the divisor: pushing 7 then 2 pops b=2 and a=7, giving 3.5.
        double b = GlyphUtils.popDouble(stack);
        double a = GlyphUtils.popDouble(stack);
        // The zero test also matches -0.0, so dividing by either signed zero yields 0.0 instead of
        // an infinity or NaN. A NaN divisor still falls through to the division.
        if (b == 0) {
            stack.push(new NumberValue(0.0));
        } else {
            stack.push(new NumberValue(a / b));
        }
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
