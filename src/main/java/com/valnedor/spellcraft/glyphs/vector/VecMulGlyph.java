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
 * VecMulGlyph: Computes component-wise multiplication of two 3D vectors.
 * 
 * Stack behavior:
 * - Pops B_z, B_y, B_x (second vector)
 * - Pops A_z, A_y, A_x (first vector)
 * - Computes A_x*B_x, A_y*B_y, A_z*B_z
 * - Pushes resulting x', y', z' values (in that order)
 * 
 * Edge cases:
 * - Handles all numerical values
 */
public class VecMulGlyph implements Glyph {
    /**
     * Component-wise product, not a dot or cross product, so order does not matter. The second
     * vector's components sit on top, and results are pushed x, y, z so z ends on top, matching
     * the input layout. Example: (1,2,3)*(4,5,6) gives (4,10,18).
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
        
        // Compute component-wise multiplication
        double x = x1 * x2;
        double y = y1 * y2;
        double z = z1 * z2;
        
        // Push results
        stack.push(new NumberValue(x));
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
