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
 * VecMulScalarGlyph: Scalar multiplication of a 3D vector.
 * 
 * Stack behavior:
 * - Pops scalar value (c)
 * - Pops x, y, z values (vector components)
 * - Computes cx, cy, cz
 * - Pushes resulting x', y', z' values (in that order)
 * 
 * Edge cases:
 * - Handles all numerical values
 */
public class VecMulScalarGlyph implements Glyph {
    /**
     * The scalar must be pushed after the three components. Results go back x, y, z, so z ends on
     * top as in the input. Example: (1,2,3) times 2 gives (2,4,6); a scalar of 0 gives a
     * zero-length vector, and a negative one reverses direction.
     */
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Pop scalar
        double scalar = GlyphUtils.popDouble(stack);
        
        // Pop vector components (reverse order)
        double z = GlyphUtils.popDouble(stack);
        double y = GlyphUtils.popDouble(stack);
        double x = GlyphUtils.popDouble(stack);
        
        // Compute scalar multiplication
        double newX = x * scalar;
        double newY = y * scalar;
        double newZ = z * scalar;
        
        // Push results
        stack.push(new NumberValue(newX));
        stack.push(new NumberValue(newY));
        stack.push(new NumberValue(newZ));
        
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
