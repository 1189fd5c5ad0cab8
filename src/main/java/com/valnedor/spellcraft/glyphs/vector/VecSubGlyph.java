/*
 * Component-wise vector subtraction on the spell stack. execute pops six numbers and pushes three
 * differences, and the glyph has no world effect.
 */
package com.valnedor.spellcraft.glyphs.vector;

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

/**
 * Subtracts a second vector from a first vector, both given as components:
 * [x1] [y1] [z1] [x2] [y2] [z2] :vec_sub → [x1 - x2] [y1 - y2] [z1 - z2]
 */
public class VecSubGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // The second vector's components sit on top of the stack, so they come off in reverse
        // order, z2 first. The first vector's components lie beneath them.
        double z2 = GlyphUtils.popDouble(stack);
        double y2 = GlyphUtils.popDouble(stack);
        double x2 = GlyphUtils.popDouble(stack);
        double z1 = GlyphUtils.popDouble(stack);
        double y1 = GlyphUtils.popDouble(stack);
        double x1 = GlyphUtils.popDouble(stack);
        
        // Pushing x first leaves the z difference on top, which matches the input layout. For
        // example, 5 7 9 1 2 3 yields 4 5 6 with 6 on top.
        stack.push(new NumberValue(x1 - x2));
        stack.push(new NumberValue(y1 - y2));
        stack.push(new NumberValue(z1 - z2));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
    }
}
