// Stand-in for Minecraft 1.21.1: Level, a world: blocks in a map, block entities by position, entities in a list,
// its clocks, and a log of what it was asked to show (explosions, particles, sounds, spawns, broken blocks).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

public class Level {
    public final boolean isClientSide;
    /** One line per explosion, particle burst, sound, spawned entity and broken block, in order. */
    public final List<String> log = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Holder<Biome> biome = new Holder.Reference<>(
            ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("plains")), new Biome());
    protected long gameTime;
    protected long dayTime;

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    // ---- blocks

    public int getMinBuildHeight() {
        return -64;
    }

    public int getMaxBuildHeight() {
        return 320;
    }

    /** The stand-in's whole world is loaded; only heights outside the build range are not. */
    public boolean isLoaded(BlockPos pos) {
        return pos.getY() >= getMinBuildHeight() && pos.getY() < getMaxBuildHeight();
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    /**
     * Puts the state at pos, replacing the block entity (a block that is an EntityBlock gets a new one).
     * Flag 1 tells the six neighbours (neighborChanged). False when nothing changed or pos is out of range.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state || !isLoaded(pos)) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity entity = entityBlock.newBlockEntity(pos, state);
            if (entity != null) {
                entity.setLevel(this);
                blockEntities.put(pos, entity);
            }
        }
        if ((flags & 1) != 0) {
            for (Direction direction : Direction.values()) {
                BlockPos neighbour = pos.relative(direction);
                getBlockState(neighbour).handleNeighborChanged(this, neighbour, state.getBlock(), pos, false);
            }
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** Breaks the block; with dropBlock its item (if it has one) lands there as an item entity. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        log.add("break " + BuiltInRegistries.BLOCK.getKey(state.getBlock()) + " at " + pos);
        Item item = state.getBlock().asItem();
        if (dropBlock && !new ItemStack(item).isEmpty()) {
            addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, new ItemStack(item)));
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Tells clients a block changed; client and server share one world here, so there is nothing to send. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** Whether a block beside pos gives a redstone signal. */
    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (getBlockState(pos.relative(direction)).isSignalSource()) return true;
        }
        return false;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }

    /**
     * Walks the blocks the segment passes through, in order, and stops at the first one with a collision
     * shape (taken as a full cube): the hit is where the ray enters it, on the face it crosses.
     */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        int[] cell = {(int) Math.floor(from.x), (int) Math.floor(from.y), (int) Math.floor(from.z)};
        int[] step = new int[3];
        double[] tMax = new double[3];
        double[] tDelta = new double[3];
        for (int axis = 0; axis < 3; axis++) {
            step[axis] = delta[axis] > 0 ? 1 : delta[axis] < 0 ? -1 : 0;
            tDelta[axis] = step[axis] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / delta[axis]);
            double boundary = step[axis] > 0 ? cell[axis] + 1 : cell[axis];
            tMax[axis] = step[axis] == 0 ? Double.POSITIVE_INFINITY : (boundary - start[axis]) / delta[axis];
        }
        Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP},
                {Direction.NORTH, Direction.SOUTH}};
        // A ray that starts inside a block hits it at once, on the face it points away from.
        int major = Math.abs(delta[0]) >= Math.abs(delta[1]) && Math.abs(delta[0]) >= Math.abs(delta[2]) ? 0
                : Math.abs(delta[1]) >= Math.abs(delta[2]) ? 1 : 2;
        Direction face = faces[major][delta[major] > 0 ? 0 : 1];
        double t = 0;
        while (true) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (getBlockState(pos).hasCollision()) {
                return new BlockHitResult(from.add(delta[0] * t, delta[1] * t, delta[2] * t), face, pos, t == 0);
            }
            int axis = tMax[0] <= tMax[1] && tMax[0] <= tMax[2] ? 0 : tMax[1] <= tMax[2] ? 1 : 2;
            if (tMax[axis] > 1) break;
            t = tMax[axis];
            cell[axis] += step[axis];
            tMax[axis] += tDelta[axis];
            // Moving towards +axis enters the next block through its face on the -axis side.
            face = faces[axis][step[axis] > 0 ? 0 : 1];
        }
        return BlockHitResult.miss(to, face, BlockPos.containing(to));
    }

    // ---- entities

    /** Adds the entity unless a listener cancels its EntityJoinLevelEvent. */
    public boolean addFreshEntity(Entity entity) {
        // An entity already in the level is refused, as its id is taken.
        if (entities.contains(entity)) return false;
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.add(entity);
        log.add("spawn " + BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()) + " at " + format(entity.position()));
        return true;
    }

    /** The entities (not removed, not except) whose box meets the area and that pass the filter. */
    public List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(area) && filter.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : getEntities(null, area, type::isInstance)) {
            if (filter.test(type.cast(entity))) found.add(type.cast(entity));
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, entity -> true);
    }

    // ---- time and difficulty

    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    /** Normal difficulty (2), growing with the world's age; see DifficultyInstance. */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance(2f, dayTime);
    }

    // ---- what a run can show

    /**
     * Recorded in the log, and it hurts every entity (the source too) within twice the radius of the centre:
     * 1 + 4 * radius at the centre, falling off linearly to 1 at the edge (the stand-in's own rule). It breaks
     * no blocks and sets no fire.
     */
    public void explode(@Nullable Entity source, double x, double y, double z, float radius, boolean fire,
                        ExplosionInteraction interaction) {
        Vec3 centre = new Vec3(x, y, z);
        log.add("explosion at " + format(centre) + " radius " + radius + (fire ? " with fire" : "")
                + " (" + interaction.name().toLowerCase(Locale.ROOT) + ")"
                + (source != null ? " by " + BuiltInRegistries.ENTITY_TYPE.getKey(source.getType()) : ""));
        if (isClientSide) return;
        double reach = radius * 2.0;
        for (Entity entity : getEntities(null, new AABB(centre, centre).inflate(reach), e -> true)) {
            double distance = entity.position().distanceTo(centre);
            if (distance > reach) continue;
            entity.hurt(entity.damageSources().explosion(source, source), (float) (1 + 4 * radius * (1 - distance / reach)));
        }
    }

    public void explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        explode(source, x, y, z, radius, false, interaction);
    }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        log.add("sound " + sound + " at " + format(new Vec3(x, y, z)));
    }

    protected static String format(Vec3 pos) {
        return String.format(Locale.ROOT, "(%.1f, %.1f, %.1f)", pos.x, pos.y, pos.z);
    }

    public enum ExplosionInteraction {
        BLOCK, MOB
    }
}
