/*
 * Converts the top stack number from degrees to radians, popping one value and pushing one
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

/** Convert degrees to radians. Argument count: 1. */
public class RadiansGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        double deg = GlyphUtils.popDouble(stack);
        // Math.toRadians scales by pi/180, so 180 gives about 3.1416 and 90 gives about 1.5708.
        // The results are ready for the trigonometric glyphs, which take radians.
        stack.push(new NumberValue(Math.toRadians(deg)));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
