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
 * VecNormalizeGlyph: Normalizes a 3D vector to unit length.
 * 
 * Stack behavior:
 * - Pops z, y, x values
 * - Computes unit vector: (x/length, y/length, z/length)
 * - Pushes normalized x', y', z' values (in that order)
 * 
 * Edge cases:
 * - When vector length is 0, returns the zero vector
 * - Handles all numerical values
 */
public class VecNormalizeGlyph implements Glyph {
    /**
     * Takes x, y, z with z on top and pushes them back in the same layout, at length 1 unless the
     * input has zero length.
     */
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Pop vector components (z popped first)
        double z = GlyphUtils.popDouble(stack);
        double y = GlyphUtils.popDouble(stack);
        double x = GlyphUtils.popDouble(stack);
        
        // Compute length (magnitude)
        double len = Math.sqrt(x * x + y * y + z * z);
        
        // Compute unit vector
        if (len == 0) {
            // When length is 0, return the zero vector
            stack.push(new NumberValue(0.0));
            stack.push(new NumberValue(0.0));
            stack.push(new NumberValue(0.0));
        } else {
            // len is nonzero here. Example: (3,0,4) has len 5 and becomes (0.6,0,0.8). Components
            // so small that their squares underflow give len 0 and take the zero-vector branch
            // above.
            double newX = x / len;
            double newY = y / len;
            double newZ = z / len;
            
            // Push results
            stack.push(new NumberValue(newX));
            stack.push(new NumberValue(newY));
            stack.push(new NumberValue(newZ));
        }
        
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
