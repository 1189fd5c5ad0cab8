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
 * VecDivGlyph: Computes component-wise division of two 3D vectors.
 * 
 * Stack behavior:
 * - Pops x2, y2, z2 (second vector)
 * - Pops x1, y1, z1 (first vector)
 * - Computes x1/x2, y1/y2, z1/z2 (with safeguard for division by zero)
 * - Pushes resulting x', y', z' values (in that order)
 * 
 * Edge cases:
 * - When any component of the second vector is 0, returns 0 for that component
 * - Handles all numerical values
 */
public class VecDivGlyph implements Glyph {
    /**
     * The top vector is the divisor and the deeper one the dividend. Each component is guarded
     * separately, so one zero divisor does not affect the others.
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
        
        // Compute component-wise division with safeguard for division by zero
        double x = x2 == 0 ? 0.0 : x1 / x2;
        // On each line, a zero divisor component, including -0.0, yields 0 instead of Infinity or
        // NaN. Example: (6,5,4) / (3,0,2) gives (2,0,2).
        double y = y2 == 0 ? 0.0 : y1 / y2;
        double z = z2 == 0 ? 0.0 : z1 / z2;
        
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
