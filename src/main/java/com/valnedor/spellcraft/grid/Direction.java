package com.valnedor.spellcraft.grid;

/**
 * Arrow directions between grid cells. The declaration order is the order in which a cell's
 * outgoing arrows become branches 0, 1, 2 and 3.
 */
public enum Direction {
    NORTH(-1, 0),
    EAST(0, 1),
    SOUTH(1, 0),
    WEST(0, -1);

    public final int dRow;
    public final int dCol;

    Direction(int dRow, int dCol) {
        this.dRow = dRow;
        this.dCol = dCol;
    }
}
