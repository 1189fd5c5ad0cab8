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
 * VecLenGlyph: Computes the length (magnitude) of a 3D vector.
 * 
 * Stack behavior:
 * - Pops z, y, x values
 * - Computes length: sqrt(x^2 + y^2 + z^2)
 * - Pushes length as NumberValue to stack
 * 
 * Edge cases:
 * - Handles all numerical values
 */
public class VecLenGlyph implements Glyph {
    /**
     * Takes three loose numbers with z on top and leaves one number in their place. The result is
     * never negative. Example: (3,4,0) gives 5; (1,1,1) gives about 1.732.
     */
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Pop vector components (z popped first)
        double z = GlyphUtils.popDouble(stack);
        double y = GlyphUtils.popDouble(stack);
        double x = GlyphUtils.popDouble(stack);
        
        // Compute length (magnitude)
        double len = Math.sqrt(x * x + y * y + z * z);
        
        // Push result
        stack.push(new NumberValue(len));
        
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
