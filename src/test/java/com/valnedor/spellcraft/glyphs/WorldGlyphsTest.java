/*
 * Exercises the world glyphs: clock, block and biome reads, raycasts, placing, breaking and
 * finding blocks, walls built from a stored matrix, explosions and lightning, moving and
 * teleporting an entity, falling blocks, timed gravity changes and chest reads. Each test sets
 * blocks with put and mobs with spawn, which SpellWorld clears after the test. It then casts a
 * line of glyphs and checks the printed lines, the stack that debug returns top first, the world
 * state, or the entries LEVEL.log gains. Inputs that are clamped and arguments of the wrong kind
 * are checked next to the normal case.
 */
package com.valnedor.spellcraft.glyphs;

import static com.valnedor.spellcraft.Game.PLAYER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valnedor.spellcraft.Game;
import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.block.BlockEffectSink;
import com.valnedor.spellcraft.block.SpellExecutorBlockEntity;
import com.valnedor.spellcraft.data.FileDataManager;
import com.valnedor.spellcraft.entity.SpellFallingBlockEntity;
import com.valnedor.spellcraft.grid.FlowGraphBuilder;
import com.valnedor.spellcraft.grid.Grid;
import com.valnedor.spellcraft.item.ManaBatteryItem;
import com.valnedor.spellcraft.vm.VirtualMachine;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.junit.jupiter.api.Test;

class WorldGlyphsTest extends SpellWorld {

    /**
     * The line PrintNumber prints for v, with two decimals.
     */
    private static String value(double v) {
        return String.format("Value: %.2f", v);
    }

    /** The solid blocks in the box from a to b, as "x y z", registered for clean-up. */
    private List<String> solid(int x0, int y0, int z0, int x1, int y1, int z1) {
        // Loops run over x, then y, then z, so entries come out in that order; the matrix test
        // writes its expected blocks in the same order.
        List<String> found = new ArrayList<>();
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                // at registers every scanned position, so the whole box is reset to air after the
                // test, not only the blocks that were put.
                for (int z = z0; z <= z1; z++) if (!at(x, y, z).isAir()) found.add(x + " " + y + " " + z);
            }
        }
        return found;
    }

    @Test
    void worldReadsGiveTheClocksTheBlockAndTheBiome() {
        Game.ticks(3);
        assertEquals(List.of(value(LEVEL.getGameTime()), value(LEVEL.getDayTime())),
                cast("world/get_time", "PrintNumber", "world/get_day_time", "PrintNumber"));
        // The reads below push stone, bedrock, air and then the biome; debug lists the stack top
        // first, so they come back reversed.
        put(5, 64, 5, Blocks.STONE);
        put(-1, 64, -1, Blocks.BEDROCK);
        // Each coordinate is floored, so (-0.5, 64.9, -0.1) reads the block at (-1, 64, -1).
        assertEquals(List.of("minecraft:plains", "minecraft:air", "minecraft:bedrock", "minecraft:stone"),
                debug(vec(5.7, 64.2, 5.1), "world/get_block", vec(-0.5, 64.9, -0.1), "world/get_block",
                        vec(5, 65, 5), "world/get_block", vec(5, 65, 5), "world/get_biome"));
    }

    @Test
    void raycastsFindTheFirstBlockWithin32OrTheNearestEntity() {
        put(5, 64, 5, Blocks.STONE);
        put(8, 70, 5, Blocks.STONE);
        // From the bottom of the stack: the first ray hits the stone at (5, 64, 5) and gives its
        // centre; the side glyph gives that block's top face (0, 1, 0); the eastward ray meets the
        // stone at (8, 70, 5) on its west face (-1, 0, 0); the downward ray from y 100 is out of
        // range; the westward ray hits nothing; the last leaves 1 and pushes null on top.
        assertEquals(List.of("null", "1.0", "null", "null", "(-1.00, 0.00, 0.00)", "(0.00, 1.00, 0.00)", "(5.50, 64.50, 5.50)"),
                debug(vec(5.2, 70, 5.9), vec(0, -3, 0), "raycast/raycast", vec(5.2, 70, 5.9), vec(0, -1, 0), "raycast/RaycastSide",
                        vec(0.5, 70.5, 5.5), vec(1, 0, 0), "raycast/RaycastSide",
                        vec(5.5, 100, 5.5), vec(0, -1, 0), "raycast/raycast", // the block is 35.5 away
                        vec(0.5, 70.5, 5.5), vec(-1, 0, 0), "raycast/raycast",
                        1, "raycast/raycast")); // not a vector: left on the stack, the ray has no length
        // The stone at (8, 70, 5) lies between the first ray's start and the pig, and the zombie
        // at x 16 is behind the pig, so the nearest is returned; a ray that hits nothing prints 0.
        // The third ray, from x -3, passes the player at the origin before the pig at x 4.
        LivingEntity pig = spawn(EntityType.PIG, 12, 70, 5.5);
        spawn(EntityType.ZOMBIE, 16, 70, 5.5);
        LivingEntity behindCaster = spawn(EntityType.PIG, 4, 0.5, 0);
        // Blocks do not stop the entity ray, and the caster standing in its way is skipped.
        assertEquals(List.of(value(pig.getId()), value(0), value(behindCaster.getId())),
                cast(vec(0.5, 70.5, 5.5), vec(1, 0, 0), "raycast/entityraycast", "PrintNumber",
                        vec(0.5, 70.5, 5.5), vec(-1, 0, 0), "raycast/entityraycast", "PrintNumber",
                        vec(-3, 1, 0), vec(2, 0, 0), "raycast/entityraycast", "PrintNumber"));
    }

    @Test
    void blockGlyphsPlaceBreakAndFindBlocks() {
        // Three stones in the off hand, so the count left after the cast shows how many placements
        // used one.
        PLAYER.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Blocks.STONE.asItem(), 3));
        // The position, then the block item on top of it.
        cast(vec(2, 64, 3), "util/GetOffhandItem", "world/place_block", vec(2, 64, 3), "util/GetOffhandItem", "world/place_block");
        assertEquals(Blocks.STONE, at(2, 64, 3).getBlock());
        assertEquals(2, PLAYER.getOffhandItem().getCount(), "the second place finds the spot taken");

        put(3, 64, 3, Blocks.STONE);
        put(4, 64, 3, Blocks.BEDROCK);
        // Stone breaks, bedrock stays in place, and the air at (5, 64, 3) gives nothing.
        cast(vec(3, 64, 3), "world/BreakBlock", vec(4, 64, 3), "world/BreakBlock", vec(5, 64, 3), "world/BreakBlock");
        assertTrue(at(3, 64, 3).isAir());
        assertEquals(Blocks.BEDROCK, at(4, 64, 3).getBlock());
        // The box spans the broken block's column from y -64 up, and exactly one stone drop is
        // expected in it.
        List<ItemEntity> drops = LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(3, -64, 3, 4, 65, 4));
        assertEquals(1, drops.size());
        assertEquals(Blocks.STONE.asItem(), drops.get(0).getItem().getItem());

        // find_blocks takes a centre, a radius and a block. The bedrock at (4, 64, 3) is sqrt(4 +
        // 16), about 4.47, from (2, 60, 3), so radius 6 finds it and radius 4 does not. Each
        // search reports in chat and leaves its count for PrintNumber.
        assertEquals(List.of("§a✅ Found 1 blocks of bedrock", value(1), "§a✅ Found 0 blocks of bedrock", value(0)),
                cast(vec(2, 60, 3), 6, vec(4, 64, 3), "world/get_block", "world/find_blocks", "PrintNumber",
                        vec(2, 60, 3), 4, vec(4, 64, 3), "world/get_block", "world/find_blocks", "PrintNumber"));

        // Not a block item: nothing is placed and nothing is found.
        PLAYER.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.COAL));
        // One failure per group: coal is not placed and find_blocks then has no item to read; coal
        // given as the block is invalid; 7 where the centre belongs is not a vector.
        assertEquals(List.of("§c❌ FindBlocks: no item on stack!", "§c❌ FindBlocks: invalid block!", "§c❌ FindBlocks: position must be a vector!"),
                cast(vec(6, 64, 3), "util/GetOffhandItem", "world/place_block", "world/find_blocks", "stack/drop",
                        vec(2, 60, 3), 6, "util/GetOffhandItem", "world/find_blocks", "stack/drop",
                        7, 6, vec(4, 64, 3), "world/get_block", "world/find_blocks"));
        assertTrue(at(6, 64, 3).isAir());
        // The coal is still whole, so the failed place took nothing from the off hand.
        assertEquals(1, PLAYER.getOffhandItem().getCount());
    }

    @Test
    void matrixGlyphsBuildAndBreakAWallRowByRow() throws Exception {
        // Entry 0 holds a 2x3 matrix whose rows are 101 and 011, entry 1 the number 4; file/read
        // picks one by its index.
        FileDataManager.getInstance().writeFile(PLAYER, "0 mat 2x3:101011\n1 num 4\n");
        try {
            // This stone only gives get_block an id; build_matrix takes position, block, scale,
            // direction, then the matrix.
            put(10, 64, 10, Blocks.STONE);
            // Rows go up, columns along direction 1 (+Z); the block is named by the id get_block reads.
            cast(vec(20, 64, 20), vec(10, 64, 10), "world/get_block", 1, 1, 0, "file/read", "world/build_matrix");
            // Row 101 at y 64 fills z 20 and 22, and row 011 at y 65 fills z 21 and 22.
            assertEquals(List.of("20 64 20", "20 64 22", "20 65 21", "20 65 22"), solid(20, 63, 19, 20, 66, 23));
            // Direction -1 is direction 3 (-Z); a number where the matrix belongs builds nothing.
            cast(vec(40, 64, 40), vec(10, 64, 10), "world/get_block", 1, -1, 0, "file/read", "world/build_matrix",
                    vec(50, 64, 50), vec(10, 64, 10), "world/get_block", 1, 0, 1, "file/read", "world/build_matrix");
            // Going towards -Z, the same rows fill z 40 and 38, then z 39 and 38.
            assertEquals(List.of("40 64 38", "40 64 40", "40 65 38", "40 65 39"), solid(40, 63, 37, 40, 66, 41));
            assertEquals(List.of(), solid(50, 63, 50, 53, 66, 50));
            // Scale 2 along +X: each cell is a 2x2 square standing in the wall, rows 2 blocks apart.
            cast(vec(70, 64, 70), vec(10, 64, 10), "world/get_block", 2, 0, 0, "file/read", "world/build_matrix");
            // Row 101 covers x 70-71 and 74-75 at y 64-65, and row 011 covers x 72-75 at y 66-67.
            assertEquals(List.of("70 64 70", "70 65 70", "71 64 70", "71 65 70", "72 66 70", "72 67 70",
                    "73 66 70", "73 67 70", "74 64 70", "74 65 70", "74 66 70", "74 67 70", "75 64 70", "75 65 70",
                    "75 66 70", "75 67 70"), solid(69, 63, 69, 76, 68, 71));

            // The first build filled (20, 65, 21); bedrock replaces it now.
            put(20, 64, 21, Blocks.STONE); // under a 0 cell
            put(20, 65, 21, Blocks.BEDROCK);
            cast(vec(20, 64, 20), 1, 0, "file/read", "world/break_matrix");
            // The first build's three other stones are gone; the stone under the 0 cell and the
            // bedrock remain.
            assertEquals(List.of("20 64 21", "20 65 21"), solid(20, 63, 19, 20, 66, 23));
            assertEquals(List.of(), LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(19, -64, 19, 21, 67, 24)), "no drops");
        } finally {
            // The stored file is removed even when an assertion fails, so the matrix does not
            // outlive the test.
            FileDataManager.getInstance().deleteFile(PLAYER);
        }
    }

    @Test
    void explosionAndLightningStrikeWhereTheyAreAimed() {
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 600, 64, 600);
        LivingEntity pig = spawn(EntityType.PIG, 610, 64, 610);
        // Only the log entries added after this index belong to this test.
        int log = LEVEL.log.size();
        // The log shows a single bolt, so the second lightning, with no position left, strikes
        // nothing.
        cast(vec(610, 64, 610), "world/lightning", "world/lightning");
        // The pig's 10 health drops to 5.
        assertEquals(5, pig.getHealth(), "one bolt strikes the pig once");
        cast(vec(600, 64, 600), 2, "world/explosion");
        assertTrue(zombie.getHealth() < 20);
        // 500 is held to radius 100 and -3 is raised to 0.1; the last 2 has no position under it
        // and logs nothing.
        cast(vec(600, 64, 600), 500, "world/explosion", vec(600, 64, 600), -3, "world/explosion", 2, "world/explosion");
        assertEquals(List.of("spawn minecraft:lightning_bolt at (610.0, 64.0, 610.0)",
                "sound minecraft:entity.lightning_bolt.thunder at (610.0, 64.0, 610.0)",
                "explosion at (600.0, 64.0, 600.0) radius 2.0 with fire (block)",
                "explosion at (600.0, 64.0, 600.0) radius 100.0 with fire (block)",
                "explosion at (600.0, 64.0, 600.0) radius 0.1 with fire (block)"), LEVEL.log.subList(log, LEVEL.log.size()));
    }

    @Test
    void pushDashAndTeleportMoveTheEntityOnTheStack() {
        // Each push adds its vector to the velocity: (0.5, 0, 0) and then (0, 1, 0) make (0.5, 1,
        // 0).
        assertEquals(List.of("✅ Push: Player pushed by (0.5, 0.0, 0.0), new velocity (0.5, 0.0, 0.0)",
                        "✅ Push: Player pushed by (0.0, 1.0, 0.0), new velocity (0.5, 1.0, 0.0)"),
                cast("util/get_caster", vec(0.5, 0, 0), "world/push", "util/get_caster", vec(0, 1, 0), "world/push"));
        assertEquals(new Vec3(0.5, 1, 0), PLAYER.getDeltaMovement());

        // From the origin, 5 blocks along (3, 0, 4), whose length is 5, end at (3, 0, 4).
        cast("util/get_caster", vec(3, 0, 4), 5, "world/dash");
        assertEquals(new Vec3(3, 0, 4), PLAYER.position());
        assertEquals(Vec3.ZERO, PLAYER.getDeltaMovement(), "a dash stops a player");
        // This stone walls the next dash, which starts from x 3.
        put(10, 0, 4, Blocks.STONE);
        // The dash stops half a block before the last free step in front of the wall.
        assertEquals(List.of("§a⚡ Dashed 6.0 blocks!"), cast("util/get_caster", vec(1, 0, 0), 20, "world/dash"));
        // From x 3 the dash ends at x 9, 6 blocks, short of the 20 asked.
        assertEquals(new Vec3(9, 0, 4), PLAYER.position());
        cast("util/get_caster", vec(0, 0, -1), 500, "world/dash");
        // 500 is capped at 50, so z goes from 4 to -46.
        assertEquals(new Vec3(9, 0, -46), PLAYER.position(), "at most 50 blocks");

        int log = LEVEL.log.size();
        cast("util/get_caster", vec(1, 2, 3), "world/teleport");
        assertEquals(new Vec3(1, 2, 3), PLAYER.position());
        // Particles appear at the old and the new position raised half a block, and the sound at
        // the new position.
        assertEquals(List.of("particles minecraft:portal x30 at (9.0, 0.5, -46.0)", "particles minecraft:portal x30 at (1.0, 2.5, 3.0)",
                "sound minecraft:entity.enderman.teleport at (1.0, 2.0, 3.0)"), LEVEL.log.subList(log, LEVEL.log.size()));

        // Push is given 2, teleport an entity of 4, dash a direction of 1, and teleport a position
        // of 3; the player must stay at (1, 2, 3).
        assertEquals(List.of("❌ Push: top of stack must be a vector!", "§c❌ Teleport: invalid entity!",
                        "§c❌ Dash: direction must be a vector!", "§c❌ Teleport: position must be a vector!"),
                cast("util/get_caster", 2, "world/push", 4, vec(0, 0, 0), "world/teleport",
                        "util/get_caster", 1, 5, "world/dash", "util/get_caster", 3, "world/teleport"));
        assertEquals(new Vec3(1, 2, 3), PLAYER.position());
    }

    @Test
    void aFallingBlockLandsAndHurtsTheLivingEntitiesWhereItLands() {
        // The stone at y 63 is the floor the redstone block lands on, at y 64, where the zombie
        // stands.
        put(80, 63, 80, Blocks.STONE);
        put(80, 70, 80, Blocks.REDSTONE_BLOCK);
        put(82, 70, 80, Blocks.BEDROCK);
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 80, 64, 80);
        LivingEntity pig = spawn(EntityType.PIG, 84, 64, 80);
        // Only one tick passes, so the falling entity can be counted before it lands; (81, 70, 80)
        // is air, so that glyph moves nothing.
        Game.cast(spell(vec(80, 70, 80), "world/falling_block", vec(82, 70, 80), "world/falling_block",
                vec(81, 70, 80), "world/falling_block"), 1);
        assertTrue(at(80, 70, 80).isAir());
        assertEquals(Blocks.BEDROCK, at(82, 70, 80).getBlock(), "bedrock cannot fall");
        assertEquals(1, LEVEL.getEntitiesOfClass(SpellFallingBlockEntity.class, new AABB(70, 60, 70, 90, 80, 90)).size());
        Game.ticks(40);
        assertEquals(Blocks.REDSTONE_BLOCK, at(80, 64, 80).getBlock());
        assertEquals(List.of(), LEVEL.getEntitiesOfClass(SpellFallingBlockEntity.class, new AABB(70, 60, 70, 90, 80, 90)));
        // The landing takes the zombie from 20 to 10; the pig stands 4 blocks away.
        assertEquals(10, zombie.getHealth());
        assertEquals("fallingBlock", zombie.getLastDamageSource().getMsgId());
        assertEquals(10, pig.getHealth(), "the pig stood out of reach");
    }

    @Test
    void gravityChangeWearsOff100TicksAfterTheLastCast() {
        // Gravity starts at the default 0.08, so a multiplier of 0.25 gives 0.02 and 0.5 gives
        // 0.04.
        Game.cast(spell("util/get_caster", 0.25, "world/gravity_set"), 1);
        assertEquals(0.02, PLAYER.getAttributeValue(Attributes.GRAVITY), 1e-9);
        Game.ticks(50);
        Game.cast(spell("util/get_caster", 0.5, "world/gravity_set"), 1);
        assertEquals(0.04, PLAYER.getAttributeValue(Attributes.GRAVITY), 1e-9);
        // The second cast ran one tick; with these 97, 98 have passed, and 2 more reach 100 and
        // restore 0.08.
        Game.ticks(97);
        assertEquals(0.04, PLAYER.getAttributeValue(Attributes.GRAVITY), 1e-9, "the second cast replaced the first timer");
        Game.ticks(2);
        assertEquals(0.08, PLAYER.getAttributeValue(Attributes.GRAVITY), 1e-9);

        // A multiplier is held to 0..1, and only a living entity has gravity to change.
        LivingEntity pig = spawn(EntityType.PIG, 90, 64, 90);
        spawn(EntityType.ITEM, 95, 64, 90);
        // The pig's -5 is held to 0; the item entity is not living and is left alone; the player's
        // 7 is held to 1, keeping 0.08.
        cast(vec(90, 64, 90), 1, "entity/find_living", 0, "list/ListGet", -5, "world/gravity_set",
                vec(95, 64, 90), 1, "entity/find_items", 0, "list/ListGet", 0, "world/gravity_set", "util/get_caster", 7, "world/gravity_set");
        assertEquals(0, pig.getAttributeValue(Attributes.GRAVITY), 1e-9);
        assertEquals(0.08, PLAYER.getAttributeValue(Attributes.GRAVITY), 1e-9);
        // After 100 ticks the pig's gravity is back at 0.08.
        Game.ticks(100);
        assertEquals(0.08, pig.getAttributeValue(Attributes.GRAVITY), 1e-9);
    }

    @Test
    void enderChestOpensAndChestSlotsAreRead() {
        PLAYER.getEnderChestInventory().setItem(0, new ItemStack(Blocks.STONE.asItem(), 4));
        try {
            cast("world/open_enderchest");
            // open_enderchest opens a chest menu over the ender inventory, so slot 0 shows the 4
            // stones.
            ChestMenu menu = assertInstanceOf(ChestMenu.class, PLAYER.containerMenu);
            assertEquals(4, menu.slots.get(0).getItem().getCount());
        } finally {
            PLAYER.getEnderChestInventory().setItem(0, ItemStack.EMPTY);
            PLAYER.containerMenu = null;
        }
        put(12, 64, 12, Blocks.CHEST);
        ((ChestBlockEntity) LEVEL.getBlockEntity(new BlockPos(12, 64, 12))).setItem(4, new ItemStack(Blocks.STONE.asItem(), 7));
        // From the bottom of the stack: slot -1, a position with no chest, slot 27 past the
        // chest's 27 slots and the empty slot 3 each give null, and slot 4 gives the stone.
        assertEquals(List.of("block.minecraft.stone", "null", "null", "null", "null"),
                debug(vec(12, 64, 12), -1, "world/chest_read_slot", vec(13, 64, 12), 4, "world/chest_read_slot",
                        vec(12, 64, 12), 27, "world/chest_read_slot", vec(12, 64, 12), 3, "world/chest_read_slot",
                        vec(12, 64, 12), 4, "world/chest_read_slot"));
        // PrintNumber of the item read prints its count, 7.
        assertEquals(List.of(value(7)), cast(vec(12, 64, 12), 4, "world/chest_read_slot", "PrintNumber"));
    }

    @Test
    void withoutAPlayerTheGlyphsStillActOnTheWorldAndTellNoOne() throws Exception {
        put(150, 64, 150, Blocks.STONE);
        put(151, 64, 150, Blocks.STONE);
        // The slots of a spell executor, with one battery holding 200 mana in its first battery
        // slot.
        ItemStackHandler slots = new ItemStackHandler(SpellExecutorBlockEntity.TOTAL_SLOTS);
        ItemStack battery = new ItemStack(SpellCraftMod.MANA_BATTERY.get());
        ManaBatteryItem.addMana(battery, 200);
        slots.setStackInSlot(SpellExecutorBlockEntity.BATTERY_SLOT_START, battery);
        // As the spell executor casts: its sink has no player and draws on the batteries.
        Grid grid = spell(vec(150.5, 80, 150.5), vec(0, -1, 0), "raycast/raycast", "world/BreakBlock", "world/open_enderchest",
                vec(150, 60, 150), 8, vec(151, 64, 150), "world/get_block", "world/find_blocks", 0, "list/ListGet", "world/falling_block");
        // The chat size is taken now, so any message the spell sent would show.
        int chat = PLAYER.chat.size();
        // The ray hits the stone at (150, 64, 150) and BreakBlock breaks it; open_enderchest opens
        // nothing; find_blocks finds the stone at (151, 64, 150), sqrt(1 + 16), about 4.12, from
        // (150, 60, 150), and its first entry turns into a falling block.
        VirtualMachine.getInstance().start(grid, new FlowGraphBuilder().build(grid), new BlockEffectSink(LEVEL, new BlockPos(150, 60, 150), slots));
        Game.ticks(10);
        assertTrue(at(150, 64, 150).isAir());
        assertTrue(at(151, 64, 150).isAir());
        assertEquals(1, LEVEL.getEntitiesOfClass(SpellFallingBlockEntity.class, new AABB(140, -64, 140, 160, 80, 160)).size());
        assertNull(PLAYER.containerMenu);
        assertEquals(chat, PLAYER.chat.size());
        // 200 less 30 means the spell drew 170 from the battery.
        assertEquals(30, ManaBatteryItem.getManaStored(battery), 1e-6);
    }
}
