/*
 * Runs two console checks of FlowGraphBuilder on hand-built grids of size 8, printing positions
 * rather than running any spell. The first walks a three-cell chain from graph.start(); the second
 * prints the successor list of a cell with two outgoing connections.
 */
package com.valnedor.spellcraft;

import com.valnedor.spellcraft.grid.Direction;
import com.valnedor.spellcraft.grid.FlowGraph;
import com.valnedor.spellcraft.grid.FlowGraphBuilder;
import com.valnedor.spellcraft.grid.Grid;
import com.valnedor.spellcraft.grid.Position;

public class GridMain {
    public static void main(String[] args) {
        // Тест 1: простая цепочка
        System.out.println("=== Тест 1: простая цепочка START -> NUMBER -> FIRE ===");
        Grid grid = new Grid(8);
        grid.at(0, 0).setGlyphId("start");
        grid.at(0, 0).setConnection(Direction.EAST, true);
        grid.at(0, 1).setGlyphId("number");
        grid.at(0, 1).setConnection(Direction.SOUTH, true);
        grid.at(1, 1).setGlyphId("fire");

        FlowGraph graph = new FlowGraphBuilder().build(grid);
        Position pos = graph.start();
        System.out.println("Старт: " + pos);
        // Only the first successor of each cell is followed, and the walk stops when next returns
        // an empty list; graph.next is called twice per step, once for the test and once for the
        // move.
        while (!graph.next(pos).isEmpty()) {
            pos = graph.next(pos).get(0);
            System.out.println("-> " + pos + " (" + grid.at(pos).getGlyphId() + ")");
        }
        System.out.println("Конец цепочки.");

        // Тест 2: IF с двумя ветками
        System.out.println("\n=== Тест 2: IF с двумя ветками ===");
        Grid ifGrid = new Grid(8);
        ifGrid.at(0, 0).setGlyphId("start");
        ifGrid.at(0, 0).setConnection(Direction.EAST, true);

        // IF в (0,1)
        ifGrid.at(0, 1).setGlyphId("if");
        // The IF cell opens connections east and south, and the two fire cells are placed at (0,2)
        // and (1,1), so both are candidates for the successor list printed below.
        ifGrid.at(0, 1).setConnection(Direction.EAST, true);
        ifGrid.at(0, 1).setConnection(Direction.SOUTH, true);

        // первая ветка: FIRE в (0,2)
        ifGrid.at(0, 2).setGlyphId("fire");

        // вторая ветка: FIRE в (1,1)
        ifGrid.at(1, 1).setGlyphId("fire");

        FlowGraph ifGraph = new FlowGraphBuilder().build(ifGrid);
        Position ifPos = new Position(0, 1); // IF
        System.out.println("Ветки из IF: " + ifGraph.next(ifPos));
    }
}
