package com.valnedor.spellcraft.grid;

/**
 * A rows x cols field of cells. Every cell exists from the start and knows its own position.
 */
public class Grid {
    private final int rows;
    private final int cols;
    private final Cell[][] cells;

    public Grid(int size) {
        this(size, size);
    }

    public Grid(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        this.cells = new Cell[rows][cols];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                cells[r][c] = new Cell();
                cells[r][c].setPosition(new Position(r, c));
            }
        }
    }

    public int rows() {
        return rows;
    }

    public int cols() {
        return cols;
    }

    public Cell at(int row, int col) {
        return cells[row][col];
    }

    public Cell at(Position pos) {
        return at(pos.row(), pos.col());
    }
}
