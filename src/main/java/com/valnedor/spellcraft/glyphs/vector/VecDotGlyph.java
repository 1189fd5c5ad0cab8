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
 * VecDotGlyph: Computes the dot product of two 3D vectors.
 * 
 * Stack behavior:
 * - Pops B_z, B_y, B_x (second vector)
 * - Pops A_z, A_y, A_x (first vector)
 * - Computes dot product: A_x*B_x + A_y*B_y + A_z*B_z
 * - Pushes resulting scalar value
 * 
 * Edge cases:
 * - Handles all numerical values
 */
public class VecDotGlyph implements Glyph {
    /**
     * Takes six loose numbers with the second vector on top; the dot product is symmetric, so
     * order does not matter. Example: (1,2,3)·(4,5,6) gives 32. Perpendicular inputs give 0, and
     * the sign tells whether the vectors point the same way.
     */
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Pop second vector (reverse order)
        double z2 = GlyphUtils.popDouble(stack);
        double y2 = GlyphUtils.popDouble(stack);
        double x2 = GlyphUtils.popDouble(stack);
        
        // Pop first vector (reverse order)
        double z1 = GlyphUtils.popDouble(stack);
        double y1 = GlyphUtils.popDouble(stack);
        double x1 = GlyphUtils.popDouble(stack);
        
        // Compute dot product
        double dot = x1 * x2 + y1 * y2 + z1 * z2;
        
        // Push result
        stack.push(new NumberValue(dot));
        
        return 0;
    }
    
    @Override
    public void applyEffect(ServerLevel level, 
                            @Nullable ServerPlayer player, 
                            Vec3 sourcePos, 
                            double power) {
        // No discrete effects for vector operations
    }
}
