/*
 * Checks that GridSerializer turns a Grid into bytes and back without losing glyph ids, number
 * values or arrows, and pins the exact encoding so a change to the byte format fails here.
 */
package com.valnedor.spellcraft.grid;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.UncheckedIOException;

import org.junit.jupiter.api.Test;

class GridSerializerTest {

    @Test
    void roundTripKeepsGlyphsNumbersAndArrows() {
        Grid grid = new Grid(1, 3);
        grid.at(0, 0).setGlyphId("start");
        grid.at(0, 0).setConnection(Direction.EAST, true);
        grid.at(0, 1).setGlyphId("datatype/number");
        grid.at(0, 1).setNumberValue(5);
        grid.at(0, 1).setConnection(Direction.EAST, true);
        grid.at(0, 2).setGlyphId("PrintNumber");

        byte[] data = GridSerializer.serialize(grid);
        Grid back = GridSerializer.deserialize(data);

        assertEquals(1, back.rows());
        assertEquals(3, back.cols());
        assertEquals("datatype/number", back.at(0, 1).getGlyphId());
        // The number was set from the int 5 and comes back as the double 5.0.
        assertEquals(5.0, back.at(0, 1).getNumberValue());
        assertTrue(back.at(0, 1).hasConnection(Direction.EAST));
        // Only the EAST arrow was set on this cell, so it counts exactly one outgoing connection.
        assertEquals(1, back.at(0, 1).outgoingCount());
        // The same bytes the README's import string carries.
        assertEquals("AQMFc3RhcnQAAAAAAAAAAAIPZGF0YXR5cGUvbnVtYmVyQBQAAAAAAAACC1ByaW50TnVtYmVyAAAAAAAAAAAA",
                java.util.Base64.getEncoder().encodeToString(data));
    }

    @Test
    void formatAndTruncation() {
        Grid one = new Grid(1);
        one.at(0, 0).setGlyphId("start");
        one.at(0, 0).setConnection(Direction.WEST, true);
        byte[] data = GridSerializer.serialize(one);
        // A one-cell grid encodes to exactly 17 bytes, and its first three bytes and its last byte
        // are fixed values, so changing the order or width of any field breaks these checks.
        assertEquals(17, data.length);
        assertArrayEquals(new byte[] {1, 1, 5}, java.util.Arrays.copyOf(data, 3));
        assertEquals(0x08, data[16]);

        // A cell whose glyph was never set comes back from the round trip with a null glyph id.
        Grid empty = GridSerializer.deserialize(GridSerializer.serialize(new Grid(2)));
        assertNull(empty.at(1, 1).getGlyphId());

        // Input that ends early is reported as an UncheckedIOException rather than read as a
        // partial grid, whether it is cut to 10 of the 17 bytes or empty.
        assertThrows(UncheckedIOException.class, () -> GridSerializer.deserialize(java.util.Arrays.copyOf(data, 10)));
        assertThrows(UncheckedIOException.class, () -> GridSerializer.deserialize(new byte[0]));
    }
}
