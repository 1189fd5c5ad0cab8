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
 * DistanceGlyph: Computes the distance between two points in 3D space.
 * 
 * Stack behavior:
 * - Pops two vectors (x1,y1,z1 and x2,y2,z2) from stack
 * - Computes distance: sqrt((x2-x1)^2 + (y2-y1)^2 + (z2-z1)^2)
 * - Pushes distance as NumberValue
 */
public class DistanceGlyph implements Glyph {
    /**
     * Distance is symmetric and never negative, so operand order on the stack does not matter.
     * Example: (0,0,0) and (3,4,0) give 5.
     */
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Pop two vectors from stack (reverse order)
        Vec3 b = GlyphUtils.popVec3(stack);
        Vec3 a = GlyphUtils.popVec3(stack);
        
        // Compute distance using Euclidean distance formula
        double dist = a.distanceTo(b);
        
        // Push result
        stack.push(new NumberValue(dist));
        
        return 0;
    }
    
    /**
     * Nothing is applied to the world; the result only lives on the stack.
     */
    @Override
    public void applyEffect(ServerLevel level, 
                            @Nullable ServerPlayer player, 
                            Vec3 sourcePos, 
                            double power) {
        // No discrete effects for vector operations
    }
}
