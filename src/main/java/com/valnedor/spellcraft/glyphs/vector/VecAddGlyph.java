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
 * VecAddGlyph: Computes component-wise addition of two 3D vectors.
 * 
 * Stack behavior:
 * - Pops x2, y2, z2 (second vector)
 * - Pops x1, y1, z1 (first vector)
 * - Computes x1+x2, y1+y2, z1+z2
 * - Pushes resulting x', y', z' values (in that order)
 * 
 * Edge cases:
 * - Handles all numerical values
 */
public class VecAddGlyph implements Glyph {
    /**
     * Works on six loose numbers rather than VectorValues; the second vector's components sit
     * above the first's, with z on top. Example: (1,2,3) + (4,5,6) gives (5,7,9).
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
        
        // Compute component-wise addition
        double x = x1 + x2;
        double y = y1 + y2;
        double z = z1 + z2;
        
        // Push results
        stack.push(new NumberValue(x));
        // Pushing x, y, z in that order leaves z on top, the same layout this glyph consumes, so
        // results can feed another vector glyph directly.
        stack.push(new NumberValue(y));
        stack.push(new NumberValue(z));
        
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
