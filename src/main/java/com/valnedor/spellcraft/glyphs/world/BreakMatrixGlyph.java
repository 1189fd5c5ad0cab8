package com.valnedor.spellcraft.glyphs.world;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.MatrixValue;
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
 * Breaks a grid of blocks based on a MatrixValue pattern.
 * Similar to :build_matrix but removes blocks instead of placing them.
 * Usage: [position] [direction] [matrix] :break_matrix
 *
 * The matrix values interpreted as:
 * - 0 = skip (don't touch)
 * - anything non-zero = break block
 */
public class BreakMatrixGlyph implements Glyph {

    private static final int MAX_ROWS = 50;
    private static final int MAX_COLS = 50;
    private static final long MAX_BLOCKS = 2500;

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        if (stack.isEmpty()) {
            return 0;
        }

        // Pop matrix value
        Value matVal = stack.pop();
        MatrixValue matrix;
        if (matVal instanceof MatrixValue mv) {
            matrix = mv;
        } else {
            return 0;
        }

        // Pop direction
        if (stack.isEmpty()) {
            return 0;
        }
        int direction = ((int) Math.round(stack.pop().asDouble())) % 4;
        if (direction < 0) {
            direction += 4;
        }

        // Pop position
        if (stack.isEmpty()) {
            return 0;
        }
        Value posVal = stack.pop();
        Vec3 pos;
        if (posVal instanceof VectorValue v) {
            pos = new Vec3(v.x(), v.y(), v.z());
        } else {
            return 0;
        }

        int rows = matrix.rows();
        int cols = matrix.cols();

        // Bounds check
        if (rows > MAX_ROWS || cols > MAX_COLS) {
            return 0;
        }

        long totalBlocks = (long) rows * cols;
        if (totalBlocks > MAX_BLOCKS) {
            return 0;
        }

        ServerLevel level = effects.getLevel();
        if (level == null) {
            return 0;
        }

        ServerPlayer player = effects.getPlayer();

        // Base position from the popped vector
        int x0 = (int) Math.floor(pos.x);
        int y0 = (int) Math.floor(pos.y);
        int z0 = (int) Math.floor(pos.z);

        // Break blocks based on matrix
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                byte val = matrix.get(r, c);
                if (val == 0) {
                    continue; // Skip cells with value 0
                }

                // Calculate position based on direction
                int dx, dz;
                switch (direction) {
                    case 0: // +X
                        dx = c;
                        dz = 0;
                        break;
                    case 1: // +Z
                        dx = 0;
                        dz = c;
                        break;
                    case 2: // -X
                        dx = -c;
                        dz = 0;
                        break;
                    case 3: // -Z
                        dx = 0;
                        dz = -c;
                        break;
                    default:
                        dx = c;
                        dz = 0;
                }

                // Rows go upward as a wall
                int dy = r;

                BlockPos blockPos = new BlockPos(
                    x0 + dx,
                    y0 + dy,
                    z0 + dz
                );

                // Check if block is loaded and not air
                if (!level.isLoaded(blockPos)) {
                    continue;
                }
                
                BlockState existingState = level.getBlockState(blockPos);
                if (existingState.isAir()) {
                    continue; // Already air
                }
                
                // Check if block can be broken
                if (existingState.getDestroySpeed(level, blockPos) < 0) {
                    continue; // Cannot break (bedrock, etc.)
                }

                // Destroy block without drops
                level.removeBlock(blockPos, false);
            }
        }

        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        // Logic handled in execute
    }

    @Override
    public double getManaCost() {
        return 1500.0;
    }

    @Override
    public int getDelayTicks() {
        return 1;
    }
}
