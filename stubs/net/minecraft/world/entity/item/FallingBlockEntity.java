// Stand-in for Minecraft 1.21.1: FallingBlockEntity, a block that falls and is placed where it lands.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    /** Falling blocks older than this (ticks) are dropped from the world. */
    private static final int MAX_FALL_TIME = 600;

    private BlockState blockState = Blocks.STONE.defaultBlockState();
    public int time;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Falls under gravity 0.04; on landing, on the server, the block is placed where the entity
     * stands if that spot is free, and the entity is gone.
     */
    @Override
    public void tick() {
        super.tick();
        if (blockState.isAir()) {
            discard();
            return;
        }
        time++;
        moveWithGravity(0.04);
        if (level().isClientSide) return;
        BlockPos pos = blockPosition();
        if (onGround()) {
            if (!level().getBlockState(pos).hasCollision()) level().setBlock(pos, blockState, 3);
            discard();
        } else if (time > MAX_FALL_TIME || pos.getY() < level().getMinBuildHeight()) {
            discard();
        }
    }
}
