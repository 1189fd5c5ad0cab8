/*
 * Drives the spell paper's grid editor and glyph editor through Game.play commands that click,
 * scroll, press keys and tick, then reads the held item's spell grid to check what the screens
 * stored. Positions are fixed screen pixels: grid cells start at x 272, y 46 and glyph-editor
 * canvas pixels at x 368, y 46, both 32 pixels apart, with the editor's confirm button at 397 346.
 * After every test closeScreen clears the open screen, so the next test starts with none.
 */
package com.valnedor.spellcraft.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valnedor.spellcraft.Game;
import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.grid.Direction;
import com.valnedor.spellcraft.grid.Grid;
import com.valnedor.spellcraft.network.SpellGridData;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The grid and glyph editors as a player uses them, on the 960×540 screen. */
class GridScreenTest {
    /** A 1×3 grid: START → number 5 → PrintNumber. */
    static final String LINE = "AQMFc3RhcnQAAAAAAAAAAAIPZGF0YXR5cGUvbnVtYmVyQBQAAAAAAAACC1ByaW50TnVtYmVyAAAAAAAAAAAA";
    /** Canvas pixels (row, col) of three library patterns. */
    static final int[][] START = {{0, 0}, {0, 1}, {1, 0}, {1, 1}};
    static final int[][] PRINT = {{0, 0}, {0, 1}, {0, 2}, {0, 3}, {1, 0}, {1, 1}, {1, 2}, {1, 3}};
    /**
     * NUMBER is PRINT plus a 2×2 block at columns 6 and 7, so the two patterns differ in those
     * four pixels only.
     */
    static final int[][] NUMBER = {{0, 0}, {0, 1}, {0, 2}, {0, 3}, {1, 0}, {1, 1}, {1, 2}, {1, 3},
            {0, 6}, {0, 7}, {1, 6}, {1, 7}};

    @AfterEach
    void closeScreen() {
        // Runs even when a test fails partway, so a failed assertion cannot leave the next test
        // starting inside an editor.
        Game.HOST.minecraft.setScreen(null);
    }

    /** Opens the glyph editor on cell (row, col) of an 8×8 paper, draws the pixels and confirms. */
    static void drawInto(int row, int col, int[][] pixels) {
        // Cell (row, col) of the grid editor is clicked at x 272 + 32·col, y 46 + 32·row; cell (0,
        // 2) is clicked at 336 46.
        Game.play("click " + (272 + 32 * col) + " " + (46 + 32 * row));
        assertInstanceOf(GlyphEditorScreen.class, Game.HOST.minecraft.screen);
        // Canvas pixel (r, c) is clicked at x 368 + 32·c, y 46 + 32·r; pixel (1, 3) of PRINT lands
        // at 464 78.
        for (int[] p : pixels) Game.play("click " + (368 + 32 * p[1]) + " " + (46 + 32 * p[0]));
        // Confirming must return to the grid editor, which the next assertion checks.
        Game.play("click 397 346");
        assertInstanceOf(GridScreen.class, Game.HOST.minecraft.screen);
    }

    static Grid heldGrid() {
        // Reads the held item's spell-grid component afresh on each call, so it sees whatever the
        // editor stored when it closed.
        return Game.held().get(SpellCraftMod.SPELL_GRID.get()).toGrid();
    }

    @Test
    void paperOpensTheEditorSizedByThePaperOrByTheGridItHolds() {
        Game.play("give spellcraft:spell_paper");
        Game.play("use");
        Game.play("key 256");
        // Closing an editor opened on blank paper stores an 8×8 grid; after importing the 1×3
        // LINE, the editor keeps the held grid's size instead.
        assertEquals(List.of(8, 8), List.of(heldGrid().rows(), heldGrid().cols()));
        Game.play("/spellcraft import " + LINE);
        Game.play("use");
        Game.play("key 256");
        assertEquals(List.of(1, 3), List.of(heldGrid().rows(), heldGrid().cols()));
    }

    @Test
    void drawingArrowsScrollingAndErasingAreSavedOnClose() {
        Game.play("give spellcraft:spell_paper");
        Game.play("use");
        // Clicks left of and above the canvas paint nothing, so START is still recognised.
        Game.play("click 272 46");
        Game.play("click 342 110");
        Game.play("click 400 20");
        for (int[] p : START) Game.play("click " + (368 + 32 * p[1]) + " " + (46 + 32 * p[0]));
        Game.play("click 397 346");
        // This single pixel at (4, 4) redraws cell (0, 0), yet that cell still reads start at the
        // end, so this drawing leaves the recognised glyph in place.
        drawInto(0, 0, new int[][] {{4, 4}});
        drawInto(0, 1, NUMBER);
        drawInto(0, 2, PRINT);
        // The START drawn into (1, 0) is removed again by the click with button argument 1, and
        // that cell ends with no glyph.
        drawInto(1, 0, START);
        Game.play("click 272 78 1");
        Game.play("scroll 272 46 0");
        Game.play("key 262");
        // Scrolling over the number cell (0, 1) by 3 and then by -1 leaves its value at 2.0, which
        // the final cast prints as Value: 2.00.
        Game.play("scroll 304 46 3");
        Game.play("scroll 304 46 -1");
        for (int key : new int[] {262, 264, 264}) Game.play("key " + key);
        // Nothing is read from the item until this key closes the screen, and the assertions below
        // check what was stored on close.
        Game.play("key 256");
        assertNull(Game.HOST.minecraft.screen);

        Grid grid = heldGrid();
        assertEquals("start", grid.at(0, 0).getGlyphId());
        assertEquals("datatype/number", grid.at(0, 1).getGlyphId());
        assertEquals(2.0, grid.at(0, 1).getNumberValue());
        assertEquals("PrintNumber", grid.at(0, 2).getGlyphId());
        assertNull(grid.at(1, 0).getGlyphId());
        assertEquals(List.of(Direction.EAST), grid.at(0, 1).outgoingInOrder());
        assertTrue(grid.at(0, 0).hasConnection(Direction.EAST));
        // Export copies the held item's Base64 string to the client clipboard, so the clipboard
        // and the stored string must match.
        Game.play("/spellcraft export");
        assertEquals(Game.held().get(SpellCraftMod.SPELL_GRID.get()).base64(),
                Game.HOST.minecraft.keyboardHandler.getClipboard());
        assertEquals(List.of("Value: 2.00"), Game.cast(grid, 2));
    }

    @Test
    void castSendsTheGridAndReportsAGridThatFailsValidation() {
        Game.play("give spellcraft:spell_paper");
        Game.play("/spellcraft import " + LINE);
        Game.play("use");
        // The cast button at 384 485 closes the screen; the printed value arrives only once two
        // ticks have run.
        Game.play("click 384 485");
        assertNull(Game.HOST.minecraft.screen);
        assertEquals(List.of("Value: 5.00"), Game.play("tick 2"));

        Game.play("give spellcraft:spell_paper");
        // A fresh paper has no START, so casting it reports the validation failure in the action
        // bar.
        Game.play("use");
        Game.play("click 384 485");
        assertEquals("Spell failed: Нет START", Game.lastActionBar());
    }

    @Test
    void debugStepsOneGlyphAtATimeAndLeavesOnTheEndOrAnError() throws Exception {
        // Mana is made finite so that a glyph's cost can make a debug step fail later in this
        // test.
        Game.play("/mana infinite false");
        Game.play("/mana set 100");
        Game.play("give spellcraft:spell_paper");
        Game.play("/spellcraft import " + LINE);
        Game.play("use");
        GridScreen screen = (GridScreen) Game.HOST.minecraft.screen;
        // 384 510 starts debug mode and 356 485 takes one step; after two steps the number 5 is on
        // the screen's private debug stack.
        Game.play("click 384 510");
        Game.play("click 356 485");
        Game.play("click 356 485");
        assertEquals(List.of("5.0"), field(screen, "debugStack"));
        // The next glyph's cell is drawn yellow.
        assertEquals(0xFFFFFF00, Game.HOST.minecraft.renderFrame(0, 0).getRGB(420, 50));
        // The third step runs PrintNumber, which ends the spell and turns debug mode off.
        assertEquals(List.of("Value: 5.00"), Game.play("click 356 485"));
        assertFalse((boolean) field(screen, "debugMode"));

        // An empty paper fails at Start; a glyph the player cannot pay for fails at its step.
        Game.play("give spellcraft:spell_paper");
        Game.play("use");
        // Starting debug on an empty paper fails at once, before any step is taken.
        assertEquals(List.of("Error: Ошибка графа: Нет START"), Game.play("click 384 510"));
        assertFalse((boolean) field(Game.HOST.minecraft.screen, "debugMode"), "the error's reply comes after the click");
        // With 0.5 mana, the 1.0 cost of the grid's one glyph cannot be paid, so the second step
        // ends debugging with that error.
        Game.held().set(SpellCraftMod.SPELL_GRID.get(), SpellGridData.fromGrid(Game.line("entity/find_players")));
        Game.play("/mana set 0.5");
        Game.play("use");
        screen = (GridScreen) Game.HOST.minecraft.screen;
        Game.play("click 384 510");
        Game.play("click 356 485");
        assertEquals(List.of("Error: Not enough mana (requires 1.0)"), Game.play("click 356 485"));
        assertFalse((boolean) field(screen, "debugMode"));
        Game.play("/mana set 100");
    }

    /**
     * getDeclaredField looks only at the runtime class's own fields, so the field must be declared
     * on that class itself and not on a superclass.
     */
    static Object field(Object owner, String name) throws ReflectiveOperationException {
        var f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
