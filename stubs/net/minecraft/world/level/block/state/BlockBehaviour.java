// Stand-in for Minecraft 1.21.1: BlockBehaviour, a block's settings and the hooks a block type overrides.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** Right click on the block with nothing that uses the held item. */
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** A block beside this one changed (the level calls it for each of the six neighbours). */
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos,
                                   boolean movedByPiston) {
    }

    public static class Properties {
        float destroyTime;
        boolean hasCollision = true;
        boolean replaceable;

        public static Properties of() {
            return new Properties();
        }

        /** Time to break; -1 cannot be broken. */
        public Properties strength(float destroyTime) {
            this.destroyTime = destroyTime;
            return this;
        }

        /** No collision shape: rays and entities pass through (fluids, plants, air). */
        public Properties noCollission() {
            this.hasCollision = false;
            return this;
        }

        /** Placing a block here simply replaces it (air, fluids). */
        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }
    }
}
