/*
 * Converts the top stack number from radians to degrees, popping one value and pushing one
 * NumberValue.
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

/** Convert radians to degrees. Argument count: 1. */
public class DegreesGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        double rad = GlyphUtils.popDouble(stack);
        // Math.toDegrees scales by 180/pi, so pi gives about 180 and 1 gives about 57.2958. This
        // is the inverse of the radians glyph, up to rounding.
        stack.push(new NumberValue(Math.toDegrees(rad)));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
