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
 * VecDivScalarGlyph: Computes component-wise division of a 3D vector by a scalar.
 * 
 * Stack behavior:
 * - Pops scalar value (c)
 * - Pops x, y, z values (vector components)
 * - Computes x/c, y/c, z/c (with safeguard for division by zero)
 * - Pushes resulting x', y', z' values (in that order)
 * 
 * Edge cases:
 * - When scalar is 0, returns 0 components
 * - Handles all numerical values
 */
public class VecDivScalarGlyph implements Glyph {
    /**
     * Expects x, y, z pushed first and the divisor pushed last. Results go back in the same
     * layout, z on top. Example: (2,4,6) divided by 2 gives (1,2,3).
     */
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Pop scalar
        double scalar = GlyphUtils.popDouble(stack);
        
        // Pop vector components (reverse order)
        double z = GlyphUtils.popDouble(stack);
        double y = GlyphUtils.popDouble(stack);
        double x = GlyphUtils.popDouble(stack);
        
        // Compute component-wise division by scalar with safeguard for division by zero
        if (scalar == 0) {
            // When dividing by zero, return 0 components
            stack.push(new NumberValue(0.0));
            stack.push(new NumberValue(0.0));
            stack.push(new NumberValue(0.0));
        } else {
            // Reached only for a nonzero scalar; 0 and -0.0 both compare equal to 0 and take the
            // branch above, giving (0,0,0) instead of Infinity or NaN components.
            double newX = x / scalar;
            double newY = y / scalar;
            double newZ = z / scalar;
            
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
