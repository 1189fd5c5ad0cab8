package com.valnedor.spellcraft.glyphs.vector;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.GlyphUtils;
import com.valnedor.spellcraft.vm.value.Value;
import com.valnedor.spellcraft.vm.value.VectorValue;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * LerpGlyph: Linear interpolation between two vectors.
 * 
 * Stack behavior:
 * - Pops t parameter, then two vectors (x1,y1,z1 and x2,y2,z2) from stack
 * - Computes linear interpolation: v1 + t * (v2 - v1)
 * - Pushes result as vector (x,y,z) in range t ∈ [0, 1]
 * 
 * Edge cases:
 * - t values are clamped to [0, 1] range
 */
public class LerpGlyph implements Glyph {
    /**
     * t must be pushed last, above both vectors. It is clamped so the result never extrapolates
     * past either endpoint.
     */
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Pop t parameter
        double t = GlyphUtils.popDouble(stack);
        
        // Clamp t to [0, 1]
        t = Math.max(0.0, Math.min(1.0, t));
        
        // Pop two vectors from stack (reverse order)
        Vec3 b = GlyphUtils.popVec3(stack);
        // a is the deeper vector and is the result at t = 0; b is the result at t = 1. Example:
        // a=(0,0,0), b=(10,0,0), t=0.25 gives (2.5,0,0); t=1.5 clamps to 1 and gives b.
        Vec3 a = GlyphUtils.popVec3(stack);
        
        // Perform linear interpolation
        Vec3 result = a.lerp(b, t);
        
        // Push result
        stack.push(new VectorValue(result.x, result.y, result.z));
        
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
