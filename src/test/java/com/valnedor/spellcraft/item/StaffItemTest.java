/*
 * Checks the action-bar messages a staff shows: using a plain staff reports that it holds no
 * spell, and casting a grid with two start glyphs prints nothing and shows a spell error.
 */
package com.valnedor.spellcraft.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valnedor.spellcraft.Game;
import com.valnedor.spellcraft.grid.Grid;

import java.util.List;

import org.junit.jupiter.api.Test;

class StaffItemTest {
    @Test
    void aStaffWithoutASpellOrWithABadGridSaysSoOnTheActionBar() {
        Game.play("give spellcraft:staff");
        Game.play("use");
        assertEquals("Staff does not contain a spell", Game.lastActionBar());

        Grid twoStarts = Game.line("start");
        assertEquals(List.of(), Game.cast(twoStarts, 1));
        assertEquals("Spell error: Два узла START...", Game.lastActionBar());
    }
}
