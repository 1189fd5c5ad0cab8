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
 * VecPackGlyph: Bundles three scalar values into a 3D vector.
 * 
 * Stack behavior:
 * - Pops z, y, x values (in that order)
 * - Creates a vector with x, y, z components
 * - Pushes the constructed vector to the stack
 * 
 * Edge cases:
 * - Handles all numerical values
 */
public class VecPackGlyph implements Glyph {
    /**
     * Turns three loose numbers into one VectorValue, so the stack shrinks by two entries. x is
     * the deepest value and z the top. Example: pushing 1, 2, 3 yields the vector (1,2,3).
     */
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Pop scalar values in reverse order (z, y, x)
        double z = GlyphUtils.popDouble(stack);
        double y = GlyphUtils.popDouble(stack);
        double x = GlyphUtils.popDouble(stack);
        
        // Create vector with components in correct order
        stack.push(new VectorValue(x, y, z));
        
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
