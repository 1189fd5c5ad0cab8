/*
 * Checks that FlowGraphBuilder turns a grid of glyph cells into a graph of positions: one start,
 * and for each cell the neighbours its arrows point to, in Direction order. A grid with no start,
 * two starts, an arrow off the edge or an arrow into an empty cell makes build throw
 * GraphValidationException.
 */
package com.valnedor.spellcraft.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

class FlowGraphBuilderTest {

    @Test
    void chainAndBranchesFollowTheArrows() {
        Grid grid = new Grid(8);
        grid.at(0, 0).setGlyphId("start");
        // Positions are (row, column): EAST adds one to the column, and SOUTH adds one to the row.
        grid.at(0, 0).setConnection(Direction.EAST, true);
        grid.at(0, 1).setGlyphId("logic/if");
        grid.at(0, 1).setConnection(Direction.SOUTH, true);
        grid.at(0, 1).setConnection(Direction.EAST, true);
        grid.at(0, 2).setGlyphId("nop");
        grid.at(1, 1).setGlyphId("halt");

        FlowGraph graph = new FlowGraphBuilder().build(grid);

        assertEquals(new Position(0, 0), graph.start());
        assertEquals(List.of(new Position(0, 1)), graph.next(graph.start()));
        // Branches keep the Direction order: EAST before SOUTH.
        assertEquals(List.of(new Position(0, 2), new Position(1, 1)), graph.next(new Position(0, 1)));
        // halt has no arrows, so it has no successors.
        assertEquals(List.of(), graph.next(new Position(1, 1)));
    }

    @Test
    void invalidGridsAreRejected() {
        FlowGraphBuilder builder = new FlowGraphBuilder();
        // This grid holds only a nop and no start.
        Grid none = new Grid(2, 3);
        none.at(0, 0).setGlyphId("nop");
        assertThrows(GraphValidationException.class, () -> builder.build(none));

        Grid two = new Grid(2, 3);
        two.at(0, 0).setGlyphId("start");
        two.at(1, 2).setGlyphId("start");
        assertThrows(GraphValidationException.class, () -> builder.build(two));

        Grid offGrid = new Grid(2, 3);
        offGrid.at(0, 0).setGlyphId("start");
        // NORTH from row 0 leads off the grid.
        offGrid.at(0, 0).setConnection(Direction.NORTH, true);
        assertThrows(GraphValidationException.class, () -> builder.build(offGrid));

        Grid intoEmpty = new Grid(2, 3);
        intoEmpty.at(0, 0).setGlyphId("start");
        // SOUTH leads to (1, 0), which holds no glyph.
        intoEmpty.at(0, 0).setConnection(Direction.SOUTH, true);
        assertThrows(GraphValidationException.class, () -> builder.build(intoEmpty));
    }
}
