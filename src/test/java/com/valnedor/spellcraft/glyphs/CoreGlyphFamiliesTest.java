/*
 * Casts spells built with Game.line or the local grid helper and compares what PrintNumber writes
 * to chat, and sometimes item and mana state afterwards, to check the stack, math, logic, address,
 * vector, list, mana, file, delay and staff glyphs. Values are pushed left to right, so the last
 * one is on top, and each value is printed with two decimals. reset runs before and after every
 * test: it lets 40 ticks pass and then restores a full-health player at the origin, facing yaw 0
 * and pitch 0, with 100 finite mana, an empty inventory and no data file. Output that comes after
 * the cast is read with tick commands.
 */
package com.valnedor.spellcraft.glyphs;

import static com.valnedor.spellcraft.Game.PLAYER;
import static com.valnedor.spellcraft.Game.cast;
import static com.valnedor.spellcraft.Game.line;
import static com.valnedor.spellcraft.Game.put;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valnedor.spellcraft.Game;
import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.data.FileDataManager;
import com.valnedor.spellcraft.grid.Direction;
import com.valnedor.spellcraft.grid.Grid;
import com.valnedor.spellcraft.item.ManaBatteryItem;
import com.valnedor.spellcraft.item.MemoryCrystalItem;
import com.valnedor.spellcraft.mana.ManaState;
import com.valnedor.spellcraft.network.SpellGridData;
import com.valnedor.spellcraft.vm.value.NumberValue;
import com.valnedor.spellcraft.vm.value.StringValue;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The glyph families that work on the stack, the caster and the caster's items, each cast from a staff. */
class CoreGlyphFamiliesTest {

    /** "Value: x" for each number, as PrintNumber shows it. */
    private static List<String> printed(String... numbers) {
        return Arrays.stream(numbers).map(n -> "Value: " + n).toList();
    }

    /** A grid of the given rows whose first row is START and the glyphs, as Game.line lays them. */
    private static Grid grid(int rows, Object... glyphs) {
        // The grid is one column wider than the glyph list so that START fits at column 0; each
        // glyph is joined east to the next, and the last has no east link, so the path ends there
        // unless a test adds one. grid(2, 3, "nop") is 2×3 with START, 3 and nop in row 0.
        Grid grid = new Grid(rows, glyphs.length + 1);
        put(grid, 0, 0, "start", Direction.EAST);
        for (int i = 0; i < glyphs.length; i++) {
            put(grid, 0, i + 1, glyphs[i]);
            if (i + 1 < glyphs.length) grid.at(0, i + 1).setConnection(Direction.EAST, true);
        }
        return grid;
    }

    private static ManaState mana() {
        return PLAYER.getData(SpellCraftMod.MANA);
    }

    @BeforeEach
    @AfterEach
    void reset() {
        // Running 40 ticks before the reset gives any spell an earlier test left waiting on a
        // delay time to run before the state below is reset.
        Game.ticks(40);
        PLAYER.getInventory().clearContent();
        mana().setInfiniteMana(false);
        mana().setCurrentMana(100);
        FileDataManager.getInstance().deleteFile(PLAYER);
        PLAYER.setHealth(PLAYER.getMaxHealth());
        PLAYER.setPos(0, 0, 0);
        PLAYER.setYRot(0);
        PLAYER.setXRot(0);
        PLAYER.setDeltaMovement(0, 0, 0);
    }

    @Test
    void numbersAndMath() {
        // Each operator takes the value below as its left operand: 7 3 subtract gives 4, and 2 10
        // pow gives 2^10 = 1024.
        assertEquals(printed("4.00", "1024.00", "180.00", "3.14", "10.00", "2.72"),
                cast(line(7, 3, "math/subtract", "PrintNumber", 2, 10, "math/pow", "PrintNumber",
                        "math/PI", "math/degrees", "PrintNumber", "math/PI", "PrintNumber",
                        5, 10, 0, "math/clamp", "PrintNumber", "math/E", "PrintNumber"), 2));
        // Swapped bounds are put in order; both are inclusive.
        double r = Double.parseDouble(cast(line(5, 2, "math/random_int", "PrintNumber"), 2).get(0).substring(7));
        assertTrue(r >= 2 && r <= 5 && r == Math.floor(r), "" + r);
    }

    @Test
    void mathGuardsZeroDivisorsDomainsEmptyStacksAndOtherTypes() {
        // Undefined results print 0: 5/0, 0/0, sqrt(-4), log(0), and acos of 1.0000001, which lies
        // just outside [-1, 1]. log10(1000) gives 3, round(-2.5) gives -2 by rounding halves
        // upward, and the vector (3, 4, 0) plus 1 gives its length 5 plus 1, so 6.
        assertEquals(printed("0.00", "0.00", "0.00", "0.00", "3.00", "0.00", "-2.00", "0.00", "0.00", "6.00", "1.00"),
                cast(line(5, 0, "math/divide", "PrintNumber", 0, 0, "math/divide", "PrintNumber",
                        -4, "math/sqrt", "PrintNumber", 0, "math/log", "PrintNumber", 1000, "math/log10", "PrintNumber",
                        1.0000001, "math/acos", "PrintNumber", -2.5, "math/round", "PrintNumber",
                        // an empty stack reads as zeros
                        "math/add", "PrintNumber", "PrintNumber",
                        // a vector reads as its length, a cell reference as 0
                        3, 4, 0, "vector/VecPack", 1, "math/add", "PrintNumber", "address/address", 1, "math/add", "PrintNumber"), 2));
    }

    @Test
    void logicBranchesOnTheConditionItLeavesAndHaltEndsTheSpell() {
        for (int condition : new int[] {7, 0}) {
            // true: east, prints the peeked condition, then halts before the last print;
            // false: south, pushes 2 and prints it.
            Grid grid = grid(2, condition, "nop", "logic/if", "PrintNumber", "halt", "PrintNumber");
            // logic/if sits at column 3 after START, the condition and nop; its south link leads
            // to row 1, where 2 is pushed and printed.
            grid.at(0, 3).setConnection(Direction.SOUTH, true);
            put(grid, 1, 3, 2, Direction.EAST);
            put(grid, 1, 4, "PrintNumber");
            assertEquals(printed(condition == 7 ? "7.00" : "2.00"), cast(grid, 2));
        }
        // 0.1 + 0.2 differs from 0.3 in double arithmetic, so equals prints 0; and, or and not
        // treat any nonzero value, -1 included, as true.
        assertEquals(printed("0.00", "0.00", "1.00", "0.00", "1.00", "0.00"),
                cast(line(0.1, 0.2, "math/add", 0.3, "logic/equals", "PrintNumber", 3, 0, "logic/and", "PrintNumber",
                        3, -1, "logic/and", "PrintNumber", 0, 0, "logic/or", "PrintNumber", 0, "logic/not", "PrintNumber",
                        -1, "logic/not", "PrintNumber"), 2));
    }

    @Test
    void stackGlyphsReorderFromTheTop() {
        // An index counts down from the top, with 0 as the top. over with 1 2 3 and index 2 copies
        // the 1; remove with index 1 takes out the 2; replace_at with index 1 and value 9 on top
        // turns 1 2 3 into 1 9 3. Values left below the printed ones stay on the stack unprinted.
        assertEquals(printed("1.00", "2.00", "3.00", "1.00", "3.00", "2.00", "3.00", "1.00", "3.00", "9.00", "1.00", "4.00", "4.00"),
                cast(line(1, 2, 3, "stack/reverse", "PrintNumber", "PrintNumber", "PrintNumber",
                        1, 2, 3, 2, "stack/over", "PrintNumber", "PrintNumber", "PrintNumber",
                        1, 2, 3, 1, "stack/remove", "PrintNumber", "PrintNumber",
                        1, 2, 3, 1, 9, "stack/replace_at", "PrintNumber", "PrintNumber", "PrintNumber",
                        4, "stack/dup", "PrintNumber", 5, "stack/drop", "PrintNumber"), 2));
    }

    @Test
    void stackIndicesOutOfRangeConsumeOnlyTheIndexAndEmptyStacksAreNoError() {
        // Indices 5 and -1 are consumed with nothing copied or removed, so 2 and 1 print next; for
        // replace_at the index 7 is consumed and the value 8 stays. drop, reverse and dup on an
        // empty stack raise no error, and the two prints read 0.
        assertEquals(printed("2.00", "1.00", "2.00", "1.00", "8.00", "2.00", "1.00", "0.00", "0.00"),
                cast(line(1, 2, 5, "stack/over", "PrintNumber", "PrintNumber",
                        1, 2, -1, "stack/remove", "PrintNumber", "PrintNumber",
                        1, 2, 7, 8, "stack/replace_at", "PrintNumber", "PrintNumber", "PrintNumber",
                        "stack/drop", "stack/reverse", "stack/dup", "PrintNumber", "PrintNumber"), 2));
    }

    @Test
    void aLoopJumpsBackToTheAddressItPushed() {
        // 3 [address] 1 over(swap) dup print 1 subtract if: (true) 1 over(swap) jump / (false) halt
        Grid grid = grid(2, 3, "address/address", 1, "stack/over", "stack/dup", "PrintNumber", 1, "math/subtract",
                "logic/if", 1, "stack/over", "address/jump");
        // Column 9 holds logic/if: a nonzero count continues east to the jump, and 0 goes south to
        // halt, so 3, 2 and 1 print and the loop stops.
        grid.at(0, 9).setConnection(Direction.SOUTH, true);
        put(grid, 1, 9, "halt");
        assertEquals(printed("3.00", "2.00", "1.00"), cast(grid, 2));
        // x 7.5, y 0.9 floor to column 7, row 0: the jump skips the first print.
        assertEquals(printed("2.00"), cast(line(7.5, 0.9, "address/address_from_xy", "address/jump", 1, "PrintNumber", 2, "PrintNumber"), 2));
        // A jump without a cell reference on top ends the spell.
        assertEquals(List.of(), cast(line(5, "address/jump", "PrintNumber"), 2));
        // A jump on an empty stack likewise ends the spell without printing.
        assertEquals(List.of(), cast(line("address/jump", "PrintNumber"), 2));
    }

    @Test
    void vectors() {
        // Vectors unpack with z on top, so each prints z first: (1,2,3) + (4,5,6) prints 9, 7, 5;
        // lerp from the origin to (10,0,0) at 0.25 prints 0, 0, 2.5; normalising (3,0,4) prints
        // 0.8, 0, 0.6. Reflecting (1,-1,0) off the normal (0,2,0) gives (1,1,0). The angle between
        // (1,0,0) and (1,1,0) is π/4 ≈ 0.79. Rotating (1,0) by π/2 gives (0,1), with y on top.
        assertEquals(printed("9.00", "7.00", "5.00", "1.00", "5.00", "0.00", "0.00", "2.50", "0.80", "0.00", "0.60", "1.00", "1.00", "0.79",
                        "1.00", "0.00"),
                cast(line(1, 2, 3, 4, 5, 6, "vector/VecAdd", "PrintNumber", "PrintNumber", "PrintNumber",
                        1, 0, 0, 0, 1, 0, "vector/VecCross", "PrintNumber", "stack/drop", "stack/drop",
                        3, 4, 0, "vector/VecPack", 0, 0, 0, "vector/VecPack", "vector/distance", "PrintNumber",
                        0, 0, 0, "vector/VecPack", 10, 0, 0, "vector/VecPack", 0.25, "vector/lerp", "vector/VecUnpack",
                        "PrintNumber", "PrintNumber", "PrintNumber",
                        3, 0, 4, "vector/VecNormalize", "PrintNumber", "PrintNumber", "PrintNumber",
                        1, -1, 0, "vector/VecPack", 0, 2, 0, "vector/VecPack", "vector/reflect", "vector/VecUnpack",
                        "stack/drop", "PrintNumber", "PrintNumber",
                        1, 0, 0, "vector/VecPack", 1, 1, 0, "vector/VecPack", "vector/angle", "PrintNumber",
                        1, 0, "math/PI", 2, "math/divide", "vector/rotate_2d", "PrintNumber", "PrintNumber"), 2));
    }

    @Test
    void vectorGuardsZeroDivisorsZeroLengthsAndNonVectors() {
        // A division by zero gives 0 in that component, so (6,5,4) / (3,0,2) prints 2, 0, 2.
        // Normalising the zero vector or projecting onto it gives zeros, the angle to the zero
        // vector is π/2 ≈ 1.57, and unpacking the plain number 9 gives three zeros. Loose 1 0 0
        // lies 1 from the packed origin, and 5 alone lies 5 from the missing vector.
        assertEquals(printed("2.00", "0.00", "2.00", "0.00", "0.00", "0.00", "1.57", "0.00", "0.00", "0.00", "1.00", "5.00"),
                cast(line(6, 5, 4, 3, 0, 2, "vector/VecDiv", "PrintNumber", "PrintNumber", "PrintNumber",
                        2, 4, 6, 0, "vector/VecDivScalar", "PrintNumber", "stack/drop", "stack/drop",
                        0, 0, 0, "vector/VecNormalize", "PrintNumber", "stack/drop", "stack/drop",
                        2, 3, 0, 0, 0, 0, "vector/VecProject", "PrintNumber", "stack/drop", "stack/drop",
                        1, 0, 0, 0, 0, 0, "vector/angle", "PrintNumber",
                        9, "vector/VecUnpack", "PrintNumber", "PrintNumber", "PrintNumber",
                        // loose numbers stand for a vector, z on top; missing ones are 0
                        1, 0, 0, 0, 0, 0, "vector/VecPack", "vector/distance", "PrintNumber",
                        5, "vector/distance", "PrintNumber"), 2));
    }

    @Test
    void listsAndTheMemoryCrystal() {
        ItemStack crystal = new ItemStack(SpellCraftMod.MEMORY_CRYSTAL.get());
        PLAYER.setItemInHand(InteractionHand.OFF_HAND, crystal);
        // The crystal stays under the list: MemorySetList writes the three elements to it,
        // MemoryGetList reads them back, and ListGet with index 1 gives 7 because indices start at
        // 0. Afterwards the crystal stack itself holds the list, with the caster's type stored as
        // a string.
        List<String> chat = cast(line("util/GetOffhandItem", "list/ListNew", 5, "list/ListAppend", 7, "list/ListAppend",
                "util/get_caster", "entity/get_type", "list/ListAppend", "memory/MemorySetList",
                "memory/MemoryGetList", 1, "list/ListGet", "PrintNumber"), 2);
        assertEquals(List.of("✅ List written! Size: 3", "✅ List read! Size: 3", "Value: 7.00"), chat);
        assertEquals(List.of(new NumberValue(5), new NumberValue(7), new StringValue("minecraft:player")),
                MemoryCrystalItem.getList(PLAYER.getOffhandItem()).elements());
    }

    @Test
    void listIndicesOutOfRangeAndItemsThatAreNoCrystal() {
        PLAYER.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.COAL, 3));
        // A list prints as its size. Removing index 2 from the two-element list (5, 8) changes
        // nothing and prints 2, removing index 0 leaves (8) and prints 1, and ListGet past the end
        // gives 0. Appending to a number prints 1 for the new one-element list. Coal fails
        // MemoryGetList, and get_type and get_health on a non-entity give 0.
        assertEquals(List.of("Value: 0.00", "Value: 2.00", "Value: 1.00", "Value: 8.00", "Value: 1.00",
                        "❌ MemoryGetList: item is not a Memory Crystal!", "Value: 0.00", "Value: 0.00"),
                cast(line("list/ListNew", 5, "list/ListAppend", 8, "list/ListAppend", "stack/dup", 2, "list/ListGet", "PrintNumber",
                        "stack/dup", 2, "list/ListRemove", "PrintNumber", 0, "list/ListRemove", "stack/dup", "PrintNumber",
                        0, "list/ListGet", "PrintNumber",
                        // appending to a number starts a new list
                        4, 6, "list/ListAppend", "PrintNumber",
                        "util/GetOffhandItem", "memory/MemoryGetList", "PrintNumber", "entity/get_type", "entity/get_health", "PrintNumber"), 2));
    }

    @Test
    void theCasterAndItsHeldItems() {
        PLAYER.setPos(1, 2, 3);
        PLAYER.setYRot(90);
        PLAYER.setHealth(7);
        PLAYER.setDeltaMovement(0.5, 0, 0);
        PLAYER.getInventory().setItem(4, new ItemStack(Items.COAL, 16));
        PLAYER.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.CHARCOAL, 5));
        // The eye position is the foot position (1, 2, 3) raised by 1.62 in y, printed as 3.62,
        // and at yaw 90 the look vector's x is -1. Items read as stack counts: 16 coal in slot 4,
        // 5 charcoal in the off hand, and 0 for the empty slot 36.
        assertEquals(printed("7.00", "3.00", "3.62", "1.00", "-1.00", "0.50", "16.00", "5.00", "0.00"),
                cast(line("util/get_caster", "entity/get_health", "PrintNumber",
                        "util/get_caster", "util/GetEntityEyePos", "vector/VecUnpack", "PrintNumber", "PrintNumber", "PrintNumber",
                        "util/get_caster", "util/GetLookVector", "vector/VecUnpack", "stack/drop", "stack/drop", "PrintNumber",
                        "util/get_caster", "util/GetEntityMotion", "vector/VecUnpack", "stack/drop", "stack/drop", "PrintNumber",
                        4, "util/get_slot", "PrintNumber", "util/GetOffhandItem", "PrintNumber", 36, "util/get_slot", "PrintNumber"), 2));
        // stack/reverse puts x on top, so the foot position prints 1, 2, 3.
        assertEquals(printed("1.00", "2.00", "3.00"),
                cast(line("util/get_caster", "util/GetEntityFootPos", "vector/VecUnpack", "stack/reverse",
                        "PrintNumber", "PrintNumber", "PrintNumber"), 2));
    }

    @Test
    void delaysSpreadTheSpellOverTicks() {
        // After delay, nothing prints for the next 19 ticks and 2 prints on the tick after that;
        // delay_fast then leaves one quiet tick before 3.
        assertEquals(printed("1.00"), cast(line(1, "PrintNumber", "util/delay", 2, "PrintNumber", "util/delay_fast", 3, "PrintNumber"), 1));
        assertEquals(List.of(), Game.play("tick 19"));
        assertEquals(printed("2.00"), Game.play("tick"));
        assertEquals(List.of(), Game.play("tick"));
        assertEquals(printed("3.00"), Game.play("tick"));
    }

    @Test
    void manaGlyphsReadAndMoveMana() {
        ItemStack battery = new ItemStack(SpellCraftMod.MANA_BATTERY.get());
        battery.setDamageValue(ManaBatteryItem.MAX_MANA);
        PLAYER.setItemInHand(InteractionHand.OFF_HAND, battery);
        PLAYER.getInventory().setItem(2, new ItemStack(Items.COAL, 2));
        PLAYER.getInventory().setItem(3, new ItemStack(Items.COAL, 3));
        // ChargeBattery prints the 30 it moved, yet mana/get still reads 100; coal_charge takes
        // coal from the inventory, leaving 1 of the 3 coal in slot 3, and mana reads 180 after it.
        assertEquals(printed("100.00", "30.00", "100.00", "4.00", "180.00"),
                cast(line("mana/get", "PrintNumber", "util/GetOffhandItem", 30, "mana/ChargeBattery", "PrintNumber", "mana/get", "PrintNumber",
                        "util/GetOffhandItem", 4, 1, "mana/coal_charge", "PrintNumber", "mana/get", "PrintNumber"), 2));
        assertEquals(110, ManaBatteryItem.getManaStored(battery));
        assertEquals(1, PLAYER.getInventory().getItem(3).getCount());
    }

    @Test
    void manaGlyphsMoveOnlyWhatThereIsAndRefuseOtherItems() {
        mana().setCurrentMana(20);
        ItemStack battery = new ItemStack(SpellCraftMod.MANA_BATTERY.get());
        battery.setDamageValue(ManaBatteryItem.MAX_MANA);
        PLAYER.setItemInHand(InteractionHand.OFF_HAND, battery);
        PLAYER.getInventory().setItem(2, new ItemStack(Items.CHARCOAL, 2));
        // With only 20 mana, asking ChargeBattery for 50 moves 20 and prints it, and the number 4
        // in place of a battery moves nothing.
        assertEquals(printed("20.00", "0.00", "0.00", "9.00", "0.00", "2.00"),
                cast(line("util/GetOffhandItem", 50, "mana/ChargeBattery", "PrintNumber",
                        4, 50, "mana/ChargeBattery", "PrintNumber",
                        // an unknown coal type leaves battery and count on the stack
                        "util/GetOffhandItem", 9, 2, "mana/coal_charge", "PrintNumber", "PrintNumber",
                        9, 1, "mana/coal_charge", "PrintNumber", "util/GetOffhandItem", 9, 0, "mana/coal_charge", "PrintNumber"), 2));
        assertEquals(40, ManaBatteryItem.getManaStored(battery));
    }

    @Test
    void fileGlyphsReadThePlayersDataFile() throws IOException {
        mana().setInfiniteMana(true);
        // Five records, so file/size prints 5; infinite mana pays for each read.
        FileDataManager.getInstance().writeFile(PLAYER, "0 num 42\n1 mat 2x2:1100\n2 mat 2x2:1010\n3 mat 1x4:0000\n4 num abc\n");
        assertEquals(printed("1.00", "5.00", "42.00", "2.00", "1.00", "0.00", "0.00", "0.00"),
                cast(line("file/exists", "PrintNumber", "file/size", "PrintNumber", 0, "file/read", "PrintNumber",
                        1, "file/read", "stack/dup", "PrintNumber", 2, "file/read", "matrix/sub", "PrintNumber",
                        // shapes that differ, an unreadable number and a missing index give null
                        1, "file/read", 3, "file/read", "matrix/sub", "PrintNumber", 4, "file/read", "PrintNumber",
                        9, "file/read", "PrintNumber"), 2));
        FileDataManager.getInstance().deleteFile(PLAYER);
        // With the file gone, exists and size both read 0 and raise no error.
        assertEquals(printed("0.00", "0.00"), cast(line("file/exists", "PrintNumber", "file/size", "PrintNumber"), 2));
    }

    @Test
    void fileReadCostsEightyMana() throws IOException {
        FileDataManager.getInstance().writeFile(PLAYER, "0 num 42\n");
        mana().setCurrentMana(50);
        // With 50 mana the read cannot be paid: 1 prints first, and the spell stops before the
        // second print.
        assertEquals(printed("1.00"), cast(line(1, "PrintNumber", 0, "file/read", "PrintNumber"), 2));
        mana().setCurrentMana(100);
        // With 100 mana the read succeeds and leaves 100 − 80 = 20.
        assertEquals(printed("42.00", "20.00"), cast(line(0, "file/read", "PrintNumber", "mana/get", "PrintNumber"), 2));
    }

    @Test
    void aRunningSpellWritesAStaffAndStartsAnInnerSpellBothRunOn() {
        ItemStack paper = new ItemStack(SpellCraftMod.SPELL_PAPER.get());
        SpellGridData inner = SpellGridData.fromGrid(line("util/delay_fast", 2, "PrintNumber"));
        paper.set(SpellCraftMod.SPELL_GRID.get(), inner);
        ItemStack staff = new ItemStack(SpellCraftMod.STAFF.get());
        PLAYER.getInventory().setItem(1, paper);
        PLAYER.getInventory().setItem(2, staff);
        // paper under staff; staff/write leaves the paper on top for spell_execute
        assertEquals(printed("1.00"), cast(line(1, "util/get_slot", 2, "util/get_slot", "staff/write", "spell_execute",
                "util/delay_fast", 1, "PrintNumber", "util/delay_fast", 3, "PrintNumber"), 3));
        // The outer spell printed 1 during the cast; one tick later the inner spell prints 2, and
        // on the next tick the outer spell prints 3.
        assertEquals(printed("2.00"), Game.play("tick"));
        assertEquals(printed("3.00"), Game.play("tick"));
        // staff/write copied the paper's grid onto the staff, so the staff's grid equals the inner
        // grid.
        assertEquals(inner, staff.get(SpellCraftMod.SPELL_GRID.get()));
    }

    @Test
    void staffWriteAndSpellExecuteEndTheSpellOnWrongItems() {
        ItemStack blank = new ItemStack(SpellCraftMod.SPELL_PAPER.get());
        ItemStack noStart = new ItemStack(SpellCraftMod.SPELL_PAPER.get());
        // new Grid(2) holds no START, which spell_execute rejects.
        noStart.set(SpellCraftMod.SPELL_GRID.get(), SpellGridData.fromGrid(new Grid(2)));
        ItemStack staff = new ItemStack(SpellCraftMod.STAFF.get());
        PLAYER.getInventory().setItem(1, blank);
        PLAYER.getInventory().setItem(2, staff);
        PLAYER.getInventory().setItem(3, noStart);
        // With the staff under the paper, the order is wrong for staff/write, and the spell ends
        // before PrintNumber.
        assertEquals(List.of(), cast(line(2, "util/get_slot", 1, "util/get_slot", "staff/write", "PrintNumber"), 2));
        // The order is right, but the blank paper carries no grid.
        assertEquals(List.of(), cast(line(1, "util/get_slot", 2, "util/get_slot", "staff/write", "PrintNumber"), 2));
        assertEquals(List.of(), cast(line(3, "util/get_slot", "spell_execute", "PrintNumber"), 2));
        // A plain number is not an item that spell_execute can run.
        assertEquals(List.of(), cast(line(5, "spell_execute", "PrintNumber"), 2));
        // None of the failed writes gave the staff a grid.
        assertNull(staff.get(SpellCraftMod.SPELL_GRID.get()));
    }
}
