/*
 * Places copies of one block state as a vertical wall drawn by a matrix. execute pops five
 * operands in order: matrix, direction, scale, block, then position. It returns early on a missing
 * or wrongly typed operand, and values already popped stay consumed. It then checks size limits
 * and fills a scale-by-scale square for each nonzero matrix cell, with columns running
 * horizontally and rows running upward.
 */
package com.valnedor.spellcraft.glyphs.world;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.ItemStackValue;
import com.valnedor.spellcraft.vm.value.MatrixValue;
import com.valnedor.spellcraft.vm.value.StringValue;
import com.valnedor.spellcraft.vm.value.Value;
import com.valnedor.spellcraft.vm.value.VectorValue;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Places a grid of blocks based on a MatrixValue pattern.
 * Usage: [position] [block] [scale] [direction] [matrix] :build_matrix
 *
 * The matrix values interpreted as:
 * - 0 = skip
 * - anything non-zero = place the given block
 */
public class BuildMatrixGlyph implements Glyph {

    /**
     * Rows and columns are capped at 50 and scale is clamped to 8. The total rows*cols*scale*scale
     * must stay within 2500: a 10x10 matrix passes at scale 5 (2500) but is rejected at scale 6
     * (3600).
     */
    private static final int MAX_ROWS = 50;
    private static final int MAX_COLS = 50;
    private static final int MAX_SCALE = 8;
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
        // Java's % keeps the sign, so negative inputs are shifted into 0..3. For example, -1 maps
        // to 3 (-Z) and 5.4 rounds to 5, which maps to 1 (+Z).
        int direction = ((int) Math.round(stack.pop().asDouble())) % 4;
        if (direction < 0) {
            direction += 4;
        }

        // Pop scale
        if (stack.isEmpty()) {
            return 0;
        }
        // Scale is rounded and then clamped rather than rejected: 0.4 becomes 1 and 20 becomes 8.
        int scale = (int) Math.round(stack.pop().asDouble());
        if (scale < 1) {
            scale = 1;
        }
        if (scale > MAX_SCALE) {
            scale = MAX_SCALE;
        }

        // Pop block type/ID - can be StringValue or ItemStackValue
        if (stack.isEmpty()) {
            return 0;
        }
        Value blockVal = stack.pop();
        BlockState state;
        
        // A string is parsed as a resource id, and an unparsable id or one that resolves to air
        // places nothing.
        if (blockVal instanceof StringValue strVal) {
            String blockId = strVal.value();
            ResourceLocation rl = ResourceLocation.tryParse(blockId);
            if (rl == null) {
                return 0;
            }
            Block block = BuiltInRegistries.BLOCK.get(rl);
            if (block == null || block == Blocks.AIR) {
                return 0;
            }
            state = block.defaultBlockState();
        } else if (blockVal instanceof ItemStackValue isv) {
            // Extract block from ItemStack
            ItemStack itemStack = isv.stack();
            if (itemStack.isEmpty()) {
                return 0;
            }
            
            // Only block items qualify, and the block's default state is used.
            if (!(itemStack.getItem() instanceof BlockItem blockItem)) {
                return 0; // Item is not a block
            }
            
            state = blockItem.getBlock().defaultBlockState();
        } else {
            return 0;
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

        // Long arithmetic keeps the product exact, and the clamped scale bounds it to 50*50*64
        // before the check.
        long totalBlocks = (long) rows * cols * scale * scale;
        if (totalBlocks > MAX_BLOCKS) {
            return 0;
        }

        // The level is fetched only after every operand is popped and validated, so a null level
        // still consumes all five.
        ServerLevel level = effects.getLevel();
        if (level == null) {
            return 0;
        }

        // Base position from the popped vector
        int x0 = (int) Math.floor(pos.x);
        int y0 = (int) Math.floor(pos.y);
        int z0 = (int) Math.floor(pos.z);

        // Place blocks based on matrix
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                byte val = matrix.get(r, c);
                if (val == 0) {
                    continue; // Skip empty cells
                }

                // Calculate position based on direction
                int dx, dz;
                // Column c starts c*scale blocks from the base along the chosen axis. For example,
                // direction 2 with scale 2 and c=3 gives dx=-6. The default branch cannot be
                // reached because direction is already in 0..3.
                switch (direction) {
                    case 0: // +X
                        dx = c * scale;
                        dz = 0;
                        break;
                    case 1: // +Z
                        dx = 0;
                        dz = c * scale;
                        break;
                    case 2: // -X
                        dx = -c * scale;
                        dz = 0;
                        break;
                    case 3: // -Z
                        dx = 0;
                        dz = -c * scale;
                        break;
                    default:
                        dx = c * scale;
                        dz = 0;
                }

                // Rows go upward as a wall
                int dy = r * scale;

                // Place scale x scale blocks for this cell, along the wall and upward
                int baseX = x0 + dx;
                int baseZ = z0 + dz;
                int baseY = y0 + dy;
                // Directions 1 and 3 spread each square along Z, and the others spread it along X.
                // The square always grows toward positive coordinates, so with direction 2 that
                // column fills x offsets -6 and -5.
                boolean alongZ = direction == 1 || direction == 3;

                // sx offsets the horizontal axis and sz offsets Y, so each cell covers scale
                // blocks across and scale blocks up.
                for (int sx = 0; sx < scale; sx++) {
                    for (int sz = 0; sz < scale; sz++) {
                        BlockPos blockPos = new BlockPos(
                            baseX + (alongZ ? 0 : sx),
                            baseY + sz,
                            baseZ + (alongZ ? sx : 0)
                        );

                        if (level.isLoaded(blockPos)) {
                            // Flag 3 updates neighbours and clients. Existing blocks are
                            // overwritten, and unloaded positions are skipped silently.
                            level.setBlock(blockPos, state, 3);
                        }
                    }
                }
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
        // The cost is fixed and does not depend on matrix size or scale.
        return 1500.0;
    }

    @Override
    public int getDelayTicks() {
        return 1;
    }
}
