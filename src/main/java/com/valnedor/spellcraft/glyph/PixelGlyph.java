/*
 * Holds an 8×8 boolean grid addressed as (row, col), each from 0 to 7. It compares by cell
 * contents, so glyphs can be matched with equals and used as hash keys. Grids come from the empty
 * constructor plus set, or from fromAscii; toAscii writes them back out.
 */
package com.valnedor.spellcraft.glyph;

import java.util.Arrays;

/**
 * Представление глифа 8×8: сетка включённых/выключенных ячеек.
 */
public class PixelGlyph {
    public static final int SIZE = 8;
    /**
     * The first index is the row and the second is the column.
     */
    private final boolean[][] pixels;

    public PixelGlyph() {
        this.pixels = new boolean[SIZE][SIZE];
    }

    /**
     * Takes the array as given; fromAscii passes in a freshly built one.
     */
    private PixelGlyph(boolean[][] pixels) {
        this.pixels = pixels;
    }

    // Установка значения в ячейку
    public void set(int row, int col, boolean value) {
        checkBounds(row, col);
        pixels[row][col] = value;
    }

    // Получение значения ячейки
    public boolean get(int row, int col) {
        checkBounds(row, col);
        return pixels[row][col];
    }

    private void checkBounds(int row, int col) {
        if (row < 0 || row >= SIZE || col < 0 || col >= SIZE) {
            throw new IndexOutOfBoundsException("Координата вне сетки " + SIZE + "x" + SIZE + ": (" + row + ", " + col + ")");
        }
    }

    // Получить глиф из ASCII-представления
    // Пример: ["........", "#######.", ...]
    public static PixelGlyph fromAscii(String[] rows) {
        if (rows.length != SIZE) {
            throw new IllegalArgumentException("Нужно ровно " + SIZE + " строк, получено " + rows.length);
        }
        boolean[][] data = new boolean[SIZE][SIZE];
        for (int r = 0; r < SIZE; r++) {
            String line = rows[r];
            if (line.length() != SIZE) {
                throw new IllegalArgumentException("Строка " + r + " должна быть длиной " + SIZE + ", а не " + line.length());
            }
            for (int c = 0; c < SIZE; c++) {
                // The row "#.x....." gives true, false, true, then five false.
                data[r][c] = line.charAt(c) != '.';  // '.' = false, любой другой символ = true
            }
        }
        return new PixelGlyph(data);
    }

    // ASCII-представление ('#' = включено, '.' = выключено)
    public String toAscii() {
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                // Always writes '#', so fromAscii(toAscii rows) restores the pattern but not the
                // original characters; every row, the last included, ends with '\n'.
                sb.append(pixels[r][c] ? '#' : '.');
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    // Сравнение двух глифов по содержимому
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PixelGlyph other)) return false;
        for (int r = 0; r < SIZE; r++) {
            if (!Arrays.equals(this.pixels[r], other.pixels[r])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Built from each row's contents, so equal grids give equal hashes.
        int hash = 1;
        for (int r = 0; r < SIZE; r++) {
            hash = 31 * hash + Arrays.hashCode(pixels[r]);
        }
        return hash;
    }

    // Прямой доступ к массиву пикселей
    boolean[][] raw() {
        // Returns the live array, so writes through it change this glyph, its equality and its
        // hash.
        return pixels;
    }
}
