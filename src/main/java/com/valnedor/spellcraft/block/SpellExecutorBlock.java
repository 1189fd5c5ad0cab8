package com.valnedor.spellcraft.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The block that holds a SpellExecutorBlockEntity: an empty-hand click opens its menu, and a change
 * beside it hands the redstone state to the block entity, which casts on a rising edge.
 */
public class SpellExecutorBlock extends Block implements EntityBlock {

    public SpellExecutorBlock(Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SpellExecutorBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof SpellExecutorBlockEntity executor) {
            player.openMenu(executor);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos,
                                   boolean movedByPiston) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof SpellExecutorBlockEntity executor) {
            executor.checkRedstone(level.hasNeighborSignal(pos));
        }
    }
}
