/*
 * Reads the top stack number as an angle in radians and replaces it with its cosine, popping one
 * value and pushing one NumberValue.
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

/** Cosine. Argument count: 1. Returns cos(x) with x in radians. */
public class CosGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        double angle = GlyphUtils.popDouble(stack);
        // An angle in degrees must be converted first, for example with the radians glyph. An
        // input of pi gives -1.0, and an infinite or NaN angle gives NaN.
        stack.push(new NumberValue(Math.cos(angle)));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
