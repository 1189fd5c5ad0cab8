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
 * VecCrossGlyph: Computes the cross product of two 3D vectors.
 * 
 * Stack behavior:
 * - Pops B_z, B_y, B_x (second vector)
 * - Pops A_z, A_y, A_x (first vector)
 * - Computes cross product: (A_y*B_z - A_z*B_y, A_z*B_x - A_x*B_z, A_x*B_y - A_y*B_x)
 * - Pushes resulting x, y, z values (in that order)
 * 
 * Edge cases:
 * - Handles all numerical values
 */
public class VecCrossGlyph implements Glyph {
    /**
     * Operand order matters: the deeper vector is A, the top one B, and swapping them negates the
     * result, which is perpendicular to both inputs. Example: (1,0,0) × (0,1,0) gives (0,0,1);
     * parallel inputs give the zero vector.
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
        
        // Compute cross product components
        double cx = y1 * z2 - z1 * y2;
        double cy = z1 * x2 - x1 * z2;
        double cz = x1 * y2 - y1 * x2;
        
        // Push results
        stack.push(new NumberValue(cx));
        stack.push(new NumberValue(cy));
        stack.push(new NumberValue(cz));
        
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
