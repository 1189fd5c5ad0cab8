/*
 * Runs spell grids through the VM and checks what they print or which error they stop with. Each
 * case builds a small Grid with Game.put or Game.line and takes one of two routes. One route casts
 * the grid through Game.cast and compares the printed lines. The other route loads the grid into
 * the debugger with debug and steps it glyph by glyph, reading the error from each
 * ManualStepResult. Mana changes go through Game.play commands and affect the cases that run after
 * them.
 */
package com.valnedor.spellcraft.vm;

import static com.valnedor.spellcraft.Game.put;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.valnedor.spellcraft.Game;
import com.valnedor.spellcraft.grid.Direction;
import com.valnedor.spellcraft.grid.Grid;
import com.valnedor.spellcraft.grid.GridSerializer;
import com.valnedor.spellcraft.mana.ManaHelper;
import com.valnedor.spellcraft.network.StepSpellPayload;

import java.util.List;

import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** The VM's rules, seen through casts from a staff and through the debugger's steps. */
class VirtualMachineTest {

    /** Starts the grid in the debugger as the client's Debug button does and steps it n times. */
    static VirtualMachine.ManualStepResult debug(Grid grid, int steps) {
        var player = Game.PLAYER.getUUID();
        PacketDistributor.sendToServer(new StepSpellPayload(StepSpellPayload.Action.START, GridSerializer.serialize(grid)));
        // Delivering the waiting packet makes the server handle START before the first stepManual
        // call; the steps below depend on that session.
        PacketDistributor.deliverWaiting();
        VirtualMachine.ManualStepResult result = null;
        // Only the last step's result is kept, so with steps 0 the method returns null.
        for (int i = 0; i < steps; i++) result = VirtualMachine.getInstance().stepManual(player);
        return result;
    }

    /** START → c → if, whose first arrow (east) prints c and whose second (south) prints 7. */
    static Grid branch(double c, boolean south) {
        Grid grid = new Grid(2, 4);
        put(grid, 0, 0, "start", Direction.EAST);
        put(grid, 0, 1, c, Direction.EAST);
        put(grid, 0, 2, "logic/if", Direction.EAST);
        put(grid, 0, 3, "PrintNumber");
        // The if cell always has its east arrow; the south arrow is added only on request, so
        // branch(c, false) gives it a single arrow.
        if (south) grid.at(0, 2).setConnection(Direction.SOUTH, true);
        put(grid, 1, 2, 7, Direction.EAST);
        put(grid, 1, 3, "PrintNumber");
        return grid;
    }

    @Test
    void theReturnedIndexPicksTheArrowAndAMissingArrowIsAnError() {
        // A nonzero condition (3) takes the first arrow, east, and prints 3; a zero condition
        // takes the second arrow, south, where 7 is pushed and printed.
        assertEquals(List.of("Value: 3.00"), Game.cast(branch(3, true), 2));
        assertEquals(List.of("Value: 7.00"), Game.cast(branch(0, true), 2));
        // Three steps run start, the 0 and the if glyph; the if glyph asks for arrow 1, which is
        // absent.
        assertEquals("Not enough arrows for branch 1", debug(branch(0, false), 3).error());
    }

    @Test
    void aJumpGoesToTheAddressEvenWithoutArrows() {
        Grid grid = new Grid(2, 6);
        put(grid, 0, 0, "start", Direction.EAST);
        put(grid, 0, 1, 9, Direction.EAST);
        put(grid, 0, 2, 0, Direction.EAST);
        put(grid, 0, 3, 1, Direction.EAST);
        // address_from_xy takes the top two values, 0 and 1, and leaves the 9 on the stack; the
        // jump then lands on row 1, column 0, where PrintNumber prints that 9.
        put(grid, 0, 4, "address/address_from_xy", Direction.EAST);
        put(grid, 0, 5, "address/jump");
        put(grid, 1, 0, "PrintNumber");
        assertEquals(List.of("Value: 9.00"), Game.cast(grid, 2));
        // A jump off the grid ends that spell, and the next one runs.
        assertEquals(List.of(), Game.cast(Game.line(50, 50, "address/address_from_xy", "address/jump", 1, "PrintNumber"), 2));
        assertEquals(List.of("Value: 9.00"), Game.cast(grid, 2));
    }

    @Test
    void aDelayHoldsTheNextGlyphForItsTicks() {
        assertEquals(List.of(), Game.cast(Game.line("util/delay", 4, "PrintNumber"), 20));
        // One more tick releases the held glyph, and the 4 is printed.
        assertEquals(List.of("Value: 4.00"), Game.play("tick"));
    }

    @Test
    void eachGlyphsManaIsPaidBeforeItRuns() {
        // Infinite mana is switched off so that each glyph's cost is really taken from the
        // balance.
        Game.play("/mana infinite false");
        Game.play("/mana set 1.5");
        Grid grid = Game.line("entity/find_players", "entity/find_players");
        // Two steps spend exactly one payment of 1.0 out of 1.5, leaving 0.5; the next step's
        // glyph cannot be paid, so it fails before it runs.
        assertNull(debug(grid, 2).error());
        assertEquals(0.5f, ManaHelper.getTotalMana(Game.PLAYER));
        assertEquals("Not enough mana (requires 1.0)", VirtualMachine.getInstance().stepManual(Game.PLAYER.getUUID()).error());
        // This restores a large balance for the cases that run afterwards.
        Game.play("/mana set 100");
    }

    /** START → a → b → nop → back to START, a loop of four cells. */
    static Grid loop(String a, Object b) {
        // Each arrow points to the next cell clockwise: (0,0) east to (0,1), south to (1,1), west
        // to (1,0), and north back to (0,0).
        Grid grid = new Grid(2, 2);
        put(grid, 0, 0, "start", Direction.EAST);
        put(grid, 0, 1, a, Direction.SOUTH);
        put(grid, 1, 1, b, Direction.WEST);
        put(grid, 1, 0, "nop", Direction.NORTH);
        return grid;
    }

    @Test
    void theStackAndStepLimitsEndALoop() {
        VirtualMachine vm = VirtualMachine.getInstance();
        // Every lap pushes values that nothing pops, so stepping until the first error ends once
        // the stack size passes 1024.
        var result = debug(loop("datatype/number", 1), 1);
        while (result.error() == null) result = vm.stepManual(Game.PLAYER.getUUID());
        assertEquals("Stack overflow (size 1025 > 1024)", result.error());

        // A loop of nop glyphs never grows the stack, so 500,000 steps pass without error. The
        // next step hits the step limit, and stepManual returns null after that.
        assertNull(debug(loop("nop", "nop"), 500_000).error());
        assertEquals("Exceeded maximum steps", vm.stepManual(Game.PLAYER.getUUID()).error());
        assertNull(vm.stepManual(Game.PLAYER.getUUID()));
    }
}
