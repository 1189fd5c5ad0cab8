/*
 * Replaces the top stack number with its arctangent in radians, popping one value and pushing one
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

/** Arctangent. Argument count: 1. Returns atan(x). */
public class AtanGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        double x = GlyphUtils.popDouble(stack);
        // No clamping is needed because atan accepts any double. An input of 1 gives pi/4 (about
        // 0.785), and the infinities give plus or minus pi/2, so results stay within that range.
        stack.push(new NumberValue(Math.atan(x)));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
