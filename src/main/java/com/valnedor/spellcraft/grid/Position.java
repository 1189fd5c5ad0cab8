package com.valnedor.spellcraft.grid;

public record Position(int row, int col) {

    /**
     * Performs no bounds check; the result can lie outside the grid and is checked with isInside.
     */
    public Position step(Direction dir) {
        return new Position(row + dir.dRow, col + dir.dCol);
    }

    /**
     * Проверяет, находится ли позиция внутри сетки rows x cols.
     */
    public boolean isInside(int gridRows, int gridCols) {
        // Bounds are half-open: valid rows are 0 to gridRows-1 and valid columns 0 to gridCols-1.
        return row >= 0 && row < gridRows && col >= 0 && col < gridCols;
    }

    /**
     * Для квадратных сеток.
     */
    public boolean isInside(int gridSize) {
        return isInside(gridSize, gridSize);
    }
}
