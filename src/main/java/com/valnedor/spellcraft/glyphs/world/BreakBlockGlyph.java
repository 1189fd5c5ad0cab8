package com.valnedor.spellcraft.glyphs.world;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.Value;
import com.valnedor.spellcraft.vm.value.VectorValue;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Breaks a block at the specified position, dropping its items.
 * Usage: [position] :break_block
 */
public class BreakBlockGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        ServerLevel level = effects.getLevel();
        Vec3 pos = popVec3(stack);
        
        if (pos == Vec3.ZERO) {
            return 0; // Invalid position
        }

        // Get the block position
        BlockPos blockPos = BlockPos.containing(pos);
        
        // Check if the block is loaded
        if (!level.isLoaded(blockPos)) {
            return 0;
        }

        // Get the block state
        BlockState state = level.getBlockState(blockPos);
        if (state.isAir()) {
            return 0; // Nothing to break
        }

        // Check if block can be broken (not bedrock, etc.)
        if (state.getDestroySpeed(level, blockPos) < 0) {
            return 0; // Block cannot be broken (bedrock, etc.)
        }

        // Destroy the block with drops
        level.destroyBlock(blockPos, true);
        
        return 0;
    }

    // Returns Vec3.ZERO (the shared instance) when no vector is on top of the stack
    private Vec3 popVec3(Deque<Value> stack) {
        if (!stack.isEmpty() && stack.peek() instanceof VectorValue v) {
            stack.pop();
            return new Vec3(v.x(), v.y(), v.z());
        }
        return Vec3.ZERO;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        // No effect
    }

    @Override
    public double getManaCost() {
        return 10.0;
    }
}
