// Stand-in for Minecraft 1.21.1: Blocks, the vanilla blocks the stand-in knows (those the code names, bedrock that
// cannot be broken, a redstone block that powers its neighbours, a chest), registered as minecraft:<name>.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().noCollission().replaceable()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5f)));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1f)));
    public static final Block WATER = register("water", new Block(Properties.of().noCollission().replaceable().strength(100f)));
    public static final Block LAVA = register("lava", new Block(Properties.of().noCollission().replaceable().strength(100f)));
    /**
     * Vanilla's redstone block also gives its neighbours a signal strength of 15; this one only
     * reports being a signal source.
     */
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(Properties.of().strength(5f)) {
        @Override
        public boolean isSignalSource(BlockState state) {
            return true;
        }
    });
    /**
     * Unlike vanilla's chest, this one has no facing or double-chest states.
     */
    public static final Block CHEST = register("chest", new ChestBlock());

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
    }

    /** A chest: a block entity with 27 slots. */
    private static final class ChestBlock extends Block implements EntityBlock {
        ChestBlock() {
            super(Properties.of().strength(2.5f));
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return new ChestBlockEntity(pos, state);
        }
    }
}
