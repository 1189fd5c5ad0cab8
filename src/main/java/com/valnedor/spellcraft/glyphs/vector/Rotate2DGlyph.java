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
 * Rotate2DGlyph: Rotate 2D vector by angle in radians.
 * 
 * Stack behavior:
 * - Pops angle (radians)
 * - Pops y
 * - Pops x
 * - Computes rotated coordinates using 2D rotation matrix:
 *   x' = x * cos(θ) - y * sin(θ)
 *   y' = x * sin(θ) + y * cos(θ)
 * - Pushes rotated x' and y' values (in that order)
 * 
 * Edge cases:
 * - No divide-by-zero conditions
 * - Handles all possible angle values (positive, negative, zero)
 */
public class Rotate2DGlyph implements Glyph {
    /**
     * Works on two loose numbers, not a VectorValue: push x, then y, then the angle. Positive
     * angles turn from +x toward +y.
     */
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Pop angle in radians
        double angle = GlyphUtils.popDouble(stack);
        // Pop y coordinate
        double y = GlyphUtils.popDouble(stack);
        // Pop x coordinate
        double x = GlyphUtils.popDouble(stack);
        
        // Compute rotation matrix components
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        
        // Apply 2D rotation matrix:
        // x' = x * cos(θ) - y * sin(θ)
        // y' = x * sin(θ) + y * cos(θ)
        double nx = x * cos - y * sin;
        // Example: (1,0) rotated by π/2 gives (about 6e-17, 1); cos(π/2) is not exactly 0 in
        // floating point, so expect tiny residues.
        double ny = x * sin + y * cos;
        
        // Push results
        stack.push(new NumberValue(nx));
        // y is pushed last so the output keeps the input layout, letting rotations chain.
        stack.push(new NumberValue(ny));
        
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
