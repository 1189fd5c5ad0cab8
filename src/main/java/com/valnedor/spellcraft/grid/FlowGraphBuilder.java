/*
 * Turns a Grid into a FlowGraph. It first requires exactly one cell whose glyph id is "start",
 * then records, for every non-empty cell, the neighbouring positions its arrows reach, in
 * Direction order. Zero or two starts, an arrow that leaves the grid, or an arrow into an empty
 * cell aborts the build with GraphValidationException, so a built graph only links non-empty cells
 * inside the grid.
 */
package com.valnedor.spellcraft.grid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowGraphBuilder {

    private static final String START = "start";

    public FlowGraph build(Grid grid) {
        Position start = findSingleStart(grid);
        Map<Position, List<Position>> edges = new HashMap<>();

        for (int r = 0; r < grid.rows(); r++) {
            for (int c = 0; c < grid.cols(); c++) {
                Position pos = new Position(r, c);
                Cell cell = grid.at(pos);
                if (cell.isEmpty())
                    continue;

                // Empty cells get no map entry, and a non-empty cell without arrows gets an empty
                // list; FlowGraph.next returns an empty list in both cases.
                edges.put(pos, collectTargets(grid, pos, cell));
            }
        }

        return new FlowGraph(start, edges);
    }

    private Position findSingleStart(Grid grid) {
        Position found = null;
        for (int r = 0; r < grid.rows(); r++) {
            for (int c = 0; c < grid.cols(); c++) {
                Cell cell = grid.at(r, c);
                if (START.equals(cell.getGlyphId())) {
                    // The scan keeps going after the first match so that a second start cell
                    // throws instead of being ignored.
                    if (found != null)
                        throw new GraphValidationException("Два узла START...");
                    found = new Position(r, c);
                }
            }
        }
        if (found == null)
            throw new GraphValidationException("Нет START");
        return found;
    }

    private List<Position> collectTargets(Grid grid, Position pos, Cell cell) {
        List<Direction> outgoing = cell.outgoingInOrder();
        List<Position> targets = new ArrayList<>();

        for (Direction dir : outgoing) {
            Position target = pos.step(dir);
            // Bounds are checked before grid.at is called on the stepped position, so an edge
            // arrow becomes a validation error with its source position in the message.
            if (!target.isInside(grid.rows(), grid.cols()))
                throw new GraphValidationException("Стрелка из " + pos
                        + " выходит за сетку");
            if (grid.at(target).isEmpty())
                throw new GraphValidationException("Стрелка из " + pos
                        + " ведёт в пустую ячейку");
            targets.add(target);
        }
        return targets;
    }
}
