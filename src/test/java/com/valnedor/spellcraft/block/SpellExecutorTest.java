package com.valnedor.spellcraft.block;

import static com.valnedor.spellcraft.Game.PLAYER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valnedor.spellcraft.Game;
import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.client.SpellExecutorScreen;
import com.valnedor.spellcraft.network.SpellGridData;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

class SpellExecutorTest {
    private static final BlockPos POS = new BlockPos(40, 70, 40);
    private static final ServerLevel LEVEL = Game.HOST.server.overworld();

    @AfterEach
    void clear() {
        Minecraft.getInstance().setScreen(null);
        PLAYER.getInventory().clearContent();
        for (Direction side : Direction.values()) LEVEL.setBlock(POS.relative(side), Blocks.AIR.defaultBlockState(), 3);
        LEVEL.setBlock(POS, Blocks.AIR.defaultBlockState(), 3);
        LEVEL.setBlock(POS.offset(0, 3, 0), Blocks.AIR.defaultBlockState(), 3);
        LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(Vec3.atCenterOf(POS), Vec3.atCenterOf(POS)).inflate(5)).forEach(ItemEntity::discard);
    }

    private static SpellExecutorBlockEntity place() {
        LEVEL.setBlock(POS, SpellCraftMod.SPELL_EXECUTOR.get().defaultBlockState(), 3);
        return (SpellExecutorBlockEntity) LEVEL.getBlockEntity(POS);
    }

    private static ItemStack paper(Object... glyphs) {
        ItemStack paper = new ItemStack(SpellCraftMod.SPELL_PAPER.get());
        paper.set(SpellCraftMod.SPELL_GRID.get(), SpellGridData.fromGrid(Game.line(glyphs)));
        return paper;
    }

    private static void power(Direction side, boolean on) {
        LEVEL.setBlock(POS.relative(side), (on ? Blocks.REDSTONE_BLOCK : Blocks.AIR).defaultBlockState(), 3);
    }

    private static int stored(ItemStack stack) {
        return stack.getMaxDamage() - stack.getDamageValue();
    }

    @Test
    void anEmptyHandOpensTheMenuAndShiftClicksMoveStacks() {
        BlockState state = place().getBlockState();
        state.useWithoutItem(LEVEL, PLAYER, new BlockHitResult(Vec3.atCenterOf(POS), Direction.UP, POS, false));
        SpellExecutorScreen screen = assertInstanceOf(SpellExecutorScreen.class, Minecraft.getInstance().screen);
        assertEquals("Spell Executor", screen.getTitle().getString(), "named by the language file");
        SpellExecutorMenu menu = (SpellExecutorMenu) PLAYER.containerMenu;
        assertEquals(17 + 36, menu.slots.size());
        var inventory = ((SpellExecutorBlockEntity) LEVEL.getBlockEntity(POS)).getInventory();

        ItemStack paper = paper(), battery = new ItemStack(SpellCraftMod.MANA_BATTERY.get());
        ItemStack diamond = new ItemStack(SpellCraftMod.DIAMOND_MANA_BATTERY.get()), coal = new ItemStack(Items.COAL, 5);
        ItemStack secondPaper = paper();
        List<ItemStack> stacks = List.of(paper, battery, diamond, coal, secondPaper);
        for (int i = 0; i < stacks.size(); i++) PLAYER.getInventory().setItem(9 + i, stacks.get(i));
        for (int i = 0; i < stacks.size(); i++) menu.clicked(17 + i, 0, ClickType.QUICK_MOVE, PLAYER);
        // Only the plain mana batteries that the block draws on go to the battery slots.
        assertEquals("[1 spellcraft:spell_paper, 1 spellcraft:mana_battery, 0 minecraft:air]",
                List.of(inventory.getStackInSlot(0), inventory.getStackInSlot(1), inventory.getStackInSlot(2)).toString());
        assertEquals(List.of(diamond, coal, secondPaper), List.of(PLAYER.getInventory().getItem(11),
                PLAYER.getInventory().getItem(12), PLAYER.getInventory().getItem(13)));
        assertTrue(PLAYER.getInventory().getItem(9).isEmpty());

        // From the executor to the player's inventory, last hotbar slot first; then back by mouse.
        menu.clicked(0, 0, ClickType.QUICK_MOVE, PLAYER);
        assertEquals(SpellCraftMod.SPELL_PAPER.get(), PLAYER.getInventory().getItem(8).getItem());
        assertTrue(inventory.getStackInSlot(0).isEmpty());
        int left = (screen.width - 176) / 2, top = (screen.height - 166) / 2;
        Game.play("click " + (left + 8 + 8 * 18 + 8) + " " + (top + 142 + 8));
        Game.play("click " + (left + 80 + 8) + " " + (top + 17 + 8));
        assertEquals(paper().get(SpellCraftMod.SPELL_GRID.get()), inventory.getStackInSlot(0).get(SpellCraftMod.SPELL_GRID.get()));
        assertTrue(PLAYER.getInventory().getItem(8).isEmpty());
        // Nor does a battery slot take the diamond battery by mouse.
        Game.play("click " + (left + 8 + 2 * 18 + 8) + " " + (top + 84 + 8));
        Game.play("click " + (left + 17 + 18 + 8) + " " + (top + 40 + 8));
        assertTrue(inventory.getStackInSlot(2).isEmpty());
        assertEquals(SpellCraftMod.DIAMOND_MANA_BATTERY.get(), menu.getCarried().getItem());
    }

    @Test
    void aRisingRedstoneEdgeCastsThePaperOnTheBatteries() {
        SpellExecutorBlockEntity executor = place();
        BlockPos target = POS.offset(0, 3, 0);
        ItemStack battery = new ItemStack(SpellCraftMod.MANA_BATTERY.get()), second = new ItemStack(SpellCraftMod.MANA_BATTERY.get());
        second.setDamageValue(195);
        executor.getInventory().setStackInSlot(5, second);
        executor.getInventory().setStackInSlot(16, battery);
        executor.getInventory().setStackInSlot(0, paper(target.getX(), target.getY(), target.getZ(), "vector/VecPack", "world/BreakBlock"));
        LEVEL.setBlock(target, Blocks.STONE.defaultBlockState(), 3);
        power(Direction.NORTH, true);
        Game.ticks(1);
        assertTrue(LEVEL.getBlockState(target).isAir());
        assertEquals(List.of(0, 195), List.of(stored(second), stored(battery)));

        LEVEL.setBlock(target, Blocks.STONE.defaultBlockState(), 3);
        power(Direction.SOUTH, true); // still powered: no new edge
        Game.ticks(1);
        assertEquals(Blocks.STONE, LEVEL.getBlockState(target).getBlock());
        power(Direction.NORTH, false);
        power(Direction.SOUTH, false);
        power(Direction.UP, true);
        Game.ticks(1);
        assertTrue(LEVEL.getBlockState(target).isAir());
        assertEquals(185, stored(battery));

        // Batteries short of the cost: the spell stops, the stone stays and nothing is drawn.
        battery.setDamageValue(195);
        LEVEL.setBlock(target, Blocks.STONE.defaultBlockState(), 3);
        power(Direction.UP, false);
        power(Direction.UP, true);
        Game.ticks(1);
        assertEquals(Blocks.STONE, LEVEL.getBlockState(target).getBlock());
        assertEquals(5, stored(battery));
    }

    @Test
    void glyphsThatWantAPlayerStillTakeTheirArgumentsFromTheBlocksSpell() {
        SpellExecutorBlockEntity executor = place();
        BlockPos target = POS.offset(0, 3, 0);
        executor.getInventory().setStackInSlot(1, new ItemStack(SpellCraftMod.MANA_BATTERY.get()));
        // Each leaves one value for what it took, which stack/drop removes: the vector reaches BreakBlock.
        executor.getInventory().setStackInSlot(0, paper(target.getX(), target.getY(), target.getZ(), "vector/VecPack",
                5, "util/get_slot", "stack/drop", 0, "file/read", "stack/drop", 1, 2, 3, "mana/coal_charge", "stack/drop", "world/BreakBlock"));
        LEVEL.setBlock(target, Blocks.STONE.defaultBlockState(), 3);
        power(Direction.NORTH, true);
        Game.ticks(3);
        assertTrue(LEVEL.getBlockState(target).isAir());
    }

    @Test
    void inventoryAndRedstoneStateSurviveSaveAndLoad() {
        SpellExecutorBlockEntity executor = place();
        BlockPos target = POS.offset(0, 3, 0);
        ItemStack battery = new ItemStack(SpellCraftMod.MANA_BATTERY.get());
        battery.setDamageValue(40);
        executor.getInventory().setStackInSlot(3, battery);
        executor.getInventory().setStackInSlot(0, paper(target.getX(), target.getY(), target.getZ(), "vector/VecPack", "world/BreakBlock"));
        power(Direction.EAST, true);
        Game.ticks(1);
        HolderLookup.Provider registries = new HolderLookup.Provider() { };
        var tag = executor.saveWithoutMetadata(registries);

        SpellExecutorBlockEntity loaded = place();
        loaded.loadWithComponents(tag, registries);
        assertEquals(150, stored(loaded.getInventory().getStackInSlot(3)));
        assertEquals(SpellGridData.fromGrid(Game.line(target.getX(), target.getY(), target.getZ(), "vector/VecPack", "world/BreakBlock")),
                loaded.getInventory().getStackInSlot(0).get(SpellCraftMod.SPELL_GRID.get()));
        LEVEL.setBlock(target, Blocks.STONE.defaultBlockState(), 3);
        loaded.checkRedstone(true); // was powered when saved: not a new edge
        Game.ticks(1);
        assertEquals(Blocks.STONE, LEVEL.getBlockState(target).getBlock());
        loaded.checkRedstone(false);
        loaded.checkRedstone(true);
        Game.ticks(1);
        assertTrue(LEVEL.getBlockState(target).isAir());
    }
}
