/*
 * Triggers a block-breaking, fire-starting explosion at a stack-given position. Power is popped
 * first and clamped, and the explosion happens only if a vector sits under it.
 */
package com.valnedor.spellcraft.glyphs.world;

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
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Creates an explosion.
 * Pops power and position from stack.
 * Usage: [position] [power] :explosion
 */
public class ExplosionGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Pop power (first)
        double power = GlyphUtils.popDouble(stack);
        // Clamp power to reasonable limits
        power = Math.min(power, 100.0);
        // Power is bounded to 0.1..100, so 250 becomes 100 and 0 or negative values become 0.1.
        if (power < 0.1) power = 0.1;
        
        // Pop position (second)
        if (!stack.isEmpty() && stack.peek() instanceof VectorValue) {
            // When the next value is not a vector, the power is still consumed, that value is left
            // on the stack, and nothing explodes.
            VectorValue vec = (VectorValue) stack.pop();
            Vec3 pos = new Vec3(vec.x(), vec.y(), vec.z());
            
            // Create explosion at the position
            ServerLevel level = effects.getLevel();
            if (level == null) return 0;
            // The explosion has no source entity, true spreads fire, and BLOCK interaction lets it
            // destroy blocks.
            level.explode(
                null,
                pos.x,
                pos.y,
                pos.z,
                (float) power,
                true,
                Level.ExplosionInteraction.BLOCK
            );
        }
        
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        // No effect - logic in execute
    }
    
    @Override
    public double getManaCost() {
        return 80.0;
    }
    
    @Override
    public int getDelayTicks() {
        return 2;
    }
}
