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
 * VecProjectGlyph: Computes the projection of one vector onto another.
 * 
 * Stack behavior:
 * - Pops B_z, B_y, B_x (vector to project onto)
 * - Pops A_z, A_y, A_x (vector being projected)
 * - Computes projection: ((A · B) / (|B|²)) * B
 * - Pushes resulting x', y', z' values (in that order)
 * 
 * Edge cases:
 * - When B is the zero vector, returns zero vector
 * - Handles all numerical values
 */
public class VecProjectGlyph implements Glyph {
    /**
     * The top vector B is the one projected onto, and the deeper A is the one projected. Order
     * matters: swapping them gives a vector along A instead. The result is always parallel to B or
     * zero.
     */
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Pop vector to project onto (B) - reverse order
        double zB = GlyphUtils.popDouble(stack);
        double yB = GlyphUtils.popDouble(stack);
        double xB = GlyphUtils.popDouble(stack);
        
        // Pop vector being projected (A) - reverse order
        double zA = GlyphUtils.popDouble(stack);
        double yA = GlyphUtils.popDouble(stack);
        double xA = GlyphUtils.popDouble(stack);
        
        // Compute dot product of A and B
        double dot = xA * xB + yA * yB + zA * zB;
        
        // Compute squared length of B
        double lenSq = xB * xB + yB * yB + zB * zB;
        
        // Compute projection: ((A · B) / (|B|²)) * B
        if (lenSq == 0) {
            // Projection onto zero vector
            stack.push(new NumberValue(0.0));
            stack.push(new NumberValue(0.0));
            stack.push(new NumberValue(0.0));
        } else {
            // Using the squared length avoids a sqrt, and scaling B by any nonzero factor leaves
            // the result unchanged. Example: A=(2,3,0), B=(4,0,0) gives dot 8, lenSq 16, factor
            // 0.5, result (2,0,0).
            double factor = dot / lenSq;
            double resX = xB * factor;
            double resY = yB * factor;
            double resZ = zB * factor;
            
            // Push results
            stack.push(new NumberValue(resX));
            stack.push(new NumberValue(resY));
            stack.push(new NumberValue(resZ));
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
