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
 * ReflectGlyph: Reflects a direction vector over a normal vector.
 * 
 * Stack behavior:
 * - Pops normal vector (x,y,z), then direction vector (x,y,z) from stack
 * - Normalizes the normal vector
 * - Computes reflection using formula: D - 2 * (D · N) * N
 * - Pushes reflected vector (x,y,z) to stack
 * 
 * Edge cases:
 * - If normal vector is zero, returns original direction vector
 * - Automatically normalizes non-unit normal vectors
 */
public class ReflectGlyph implements Glyph {
    /**
     * The normal must be on top of the stack, above the direction. Only its direction matters: it
     * is normalized, and flipping its sign gives the same reflection.
     */
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Pop normal vector
        Vec3 normal = GlyphUtils.popVec3(stack);
        // Pop direction vector
        Vec3 dir = GlyphUtils.popVec3(stack);
        
        // Normalize the normal vector
        normal = normal.normalize();
        
        // Compute reflection: D - 2 * (D · N) * N
        // This reflects the direction vector over the normal
        double dot = dir.dot(normal);
        // Example: dir (1,-1,0) with normal (0,2,0) gives unit normal (0,1,0), dot -1, result
        // (1,1,0). A zero normal normalizes to zero, so dot is 0 and dir comes back unchanged.
        Vec3 result = dir.subtract(normal.scale(2.0 * dot));
        
        // Push result
        stack.push(new VectorValue(result.x, result.y, result.z));
        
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
