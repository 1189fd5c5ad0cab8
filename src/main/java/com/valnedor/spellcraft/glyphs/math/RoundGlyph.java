/*
 * Pops one number and pushes it rounded to the nearest whole number with Math.round, which rounds
 * halves upward, so 2.5 becomes 3 and -2.5 becomes -2. applyEffect is empty.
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

public class RoundGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        double x = GlyphUtils.popDouble(stack);
        // Math.round maps NaN to 0 and clamps infinities to the long limits, so no non-finite
        // value reaches the stack here.
        stack.push(new NumberValue(Math.round(x)));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
