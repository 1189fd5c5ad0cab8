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
 * AngleGlyph: Computes the angle between two vectors in radians.
 * 
 * Stack behavior:
 * - Pops two vectors (x1,y1,z1 and x2,y2,z2) from stack
 * - Computes angle using dot product: acos(dot(A,B) / (|A| * |B|))
 * - Returns angle in radians in range [0, π]
 * 
 * Edge cases:
 * - If either vector is zero, returns π/2
 * - Handles numerical errors in dot product calculation
 */
public class AngleGlyph implements Glyph {
    /**
     * The angle is symmetric, so the order of the two vectors does not change the result; acos
     * keeps it within [0, π].
     */
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Pop two vectors from stack (reverse order)
        Vec3 b = GlyphUtils.popVec3(stack);
        Vec3 a = GlyphUtils.popVec3(stack);
        
        // Compute dot product
        double dot = a.dot(b);
        
        // Compute magnitudes
        double lenA = a.length();
        double lenB = b.length();
        
        // Compute angle using acos(dot / (|A| * |B|))
        double cos;
        // A zero-length vector has no direction, so cos falls back to 0 and acos gives π/2.
        if (lenA > 0 && lenB > 0) {
            // Example: (1,0,0) and (1,1,0) give dot 1, lengths 1 and √2, cos ≈0.707, angle π/4.
            // Rounding can push this ratio just past ±1, where acos returns NaN; the clamp below
            // prevents that.
            cos = dot / (lenA * lenB);
        } else {
            cos = 0.0;
        }
        
        // Clamp cosine to [-1, 1] range to handle numerical errors
        cos = Math.max(-1.0, Math.min(1.0, cos));
        
        // Compute angle in radians
        double angle = Math.acos(cos);
        
        // Push result
        stack.push(new NumberValue(angle));
        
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
