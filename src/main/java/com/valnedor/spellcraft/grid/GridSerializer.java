/*
 * Converts a Grid to bytes and back. The layout is one byte for rows and one for cols, then every
 * cell in row-major order as a one-byte length and UTF-8 glyph id (length 0 for none), an 8-byte
 * double, and one byte of arrow flags. deserialize reads the same fields in the same order, so
 * both methods must change together. IOExceptions, including running out of bytes, are rethrown as
 * UncheckedIOException.
 */
package com.valnedor.spellcraft.grid;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class GridSerializer {

    public static byte[] serialize(Grid grid) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bos);
            int rows = grid.rows();
            int cols = grid.cols();
            // writeByte keeps only the low 8 bits and reading is unsigned, so dimensions
            // round-trip only from 0 to 255; a value of 256 reads back as 0.
            out.writeByte(rows);
            out.writeByte(cols);

            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < cols; c++) {
                    Cell cell = grid.at(r, c);
                    // glyphId
                    String id = cell.getGlyphId();
                    if (id == null) {
                        out.writeByte(0);
                    } else {
                        byte[] utf8 = id.getBytes(StandardCharsets.UTF_8);
                        // The length prefix is one byte too, so ids round-trip only when their
                        // UTF-8 form is 1 to 255 bytes; an empty string id also writes 0 and reads
                        // back as an empty cell.
                        out.writeByte(utf8.length);
                        out.write(utf8);
                    }
                    // numberValue
                    out.writeDouble(cell.getNumberValue());
                    // флаги соединений (N=0x1, E=0x2, S=0x4, W=0x8)
                    byte flags = 0;
                    if (cell.hasConnection(Direction.NORTH))
                        flags |= 0x01;
                    if (cell.hasConnection(Direction.EAST))
                        flags |= 0x02;
                    if (cell.hasConnection(Direction.SOUTH))
                        flags |= 0x04;
                    if (cell.hasConnection(Direction.WEST))
                        flags |= 0x08;
                    out.writeByte(flags);
                }
            }
            return bos.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Grid deserialize(byte[] data) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            int rows, cols;
            // With fewer than two bytes the single byte sets both dimensions: [0] yields a 0x0
            // grid, while [3] makes a 3x3 grid whose cell reads then hit end of input.
            if (data.length >= 2) { // отдельные rows и cols; иначе квадратная сетка
                rows = in.readUnsignedByte();
                cols = in.readUnsignedByte();
            } else {
                rows = cols = in.readUnsignedByte();
            }

            Grid grid = new Grid(rows, cols);
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < cols; c++) {
                    Cell cell = grid.at(r, c);
                    // A zero length leaves glyphId null, which matches serialize writing 0 for a
                    // null id.
                    int len = in.readUnsignedByte();
                    if (len > 0) {
                        byte[] utf8 = new byte[len];
                        in.readFully(utf8);
                        cell.setGlyphId(new String(utf8, StandardCharsets.UTF_8));
                    }
                    cell.setNumberValue(in.readDouble());
                    // Every direction is set or cleared explicitly from its bit, so the cell ends
                    // with exactly the stored arrows, and bits above 0x08 are ignored.
                    byte flags = in.readByte();
                    cell.setConnection(Direction.NORTH, (flags & 0x01) != 0);
                    cell.setConnection(Direction.EAST, (flags & 0x02) != 0);
                    cell.setConnection(Direction.SOUTH, (flags & 0x04) != 0);
                    cell.setConnection(Direction.WEST, (flags & 0x08) != 0);
                }
            }
            return grid;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private GridSerializer() {
    }
}
