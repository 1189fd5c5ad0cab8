package com.valnedor.spellcraft.glyphs;

import com.valnedor.spellcraft.Game;
import com.valnedor.spellcraft.grid.Grid;
import com.valnedor.spellcraft.grid.GridSerializer;
import com.valnedor.spellcraft.network.StepSpellPayload;
import com.valnedor.spellcraft.vm.VirtualMachine;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * The world glyph tests' place: spells of glyphs and vectors, blocks and mobs set up for a test and
 * taken away after it, infinite mana and no MobHaus rolls meanwhile.
 */
abstract class SpellWorld {
    static final ServerLevel LEVEL = (ServerLevel) Game.PLAYER.level();
    private static final AABB EVERYWHERE = new AABB(-1e6, -1e6, -1e6, 1e6, 1e6, 1e6);
    private final List<BlockPos> blocks = new ArrayList<>();
    private List<Entity> before;

    /** Game.line with each Object[] part spread out, so vec(x, y, z) can stand among the glyphs. */
    static Grid spell(Object... parts) {
        List<Object> glyphs = new ArrayList<>();
        for (Object part : parts) {
            if (part instanceof Object[] many) glyphs.addAll(List.of(many));
            else glyphs.add(part);
        }
        return Game.line(glyphs.toArray());
    }

    static Object[] vec(double x, double y, double z) {
        return new Object[] {x, y, z, "vector/VecPack"};
    }

    /** Casts from the staff and gives the spell 20 ticks to end, for the glyphs that wait. */
    static List<String> cast(Object... parts) {
        return Game.cast(spell(parts), 20);
    }

    /** Runs the spell to its end in the editor's debug mode and returns the stack, top first. */
    static List<String> debug(Object... parts) {
        byte[] grid = GridSerializer.serialize(spell(parts));
        PacketDistributor.sendToServer(new StepSpellPayload(StepSpellPayload.Action.START, grid));
        PacketDistributor.deliverWaiting();
        List<String> stack = List.of();
        for (VirtualMachine.ManualStepResult step; (step = VirtualMachine.getInstance().stepManual(Game.PLAYER.getUUID())) != null; ) {
            stack = step.stackValues();
        }
        return stack;
    }

    void put(int x, int y, int z, Block block) {
        BlockPos pos = new BlockPos(x, y, z);
        blocks.add(pos);
        LEVEL.setBlock(pos, block.defaultBlockState(), 3);
    }

    BlockState at(int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        blocks.add(pos);
        return LEVEL.getBlockState(pos);
    }

    /** A mob without AI or gravity, so it stays where it is put. */
    <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(LEVEL);
        entity.moveTo(new Vec3(x, y, z));
        entity.setNoGravity(true);
        if (entity instanceof Mob mob) mob.setNoAi(true);
        LEVEL.addFreshEntity(entity);
        return entity;
    }

    @BeforeEach
    void setUpWorld() {
        Game.PLAYER.teleportTo(0, 0, 0);
        Game.play("/mana infinite true");
        Game.play("/mobhaus disable");
        before = LEVEL.getEntities(null, EVERYWHERE, e -> true);
    }

    @AfterEach
    void cleanUpWorld() {
        for (BlockPos pos : blocks) LEVEL.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        LEVEL.getEntities(null, EVERYWHERE, e -> !before.contains(e)).forEach(Entity::discard);
        Game.PLAYER.teleportTo(0, 0, 0);
        Game.PLAYER.setDeltaMovement(Vec3.ZERO);
        Game.PLAYER.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        Game.ticks(1);
        Game.play("/mana infinite false");
        Game.play("/mana set 100");
        Game.play("/mobhaus enable");
    }
}
