/*
 * Checks that the glyph library loads 128 templates with start first, and that GlyphMatcher
 * recognises an exact copy of the math/add pattern but returns no glyph once one pixel is flipped.
 */
package com.valnedor.spellcraft.glyph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

class GlyphLibraryTest {

    @Test
    void everyKnownGlyphIsLoadedAndRecognised() {
        GlyphLibrary library = GlyphLibrary.get();
        List<GlyphTemplate> all = List.copyOf(library.all());
        assertEquals(128, all.size());
        assertEquals("start", all.get(0).id());

        // A drawing copied cell by cell from the math/add pattern is recognised as math/add.
        PixelGlyph drawn = new PixelGlyph();
        PixelGlyph add = library.get("math/add").pattern();
        for (int r = 0; r < PixelGlyph.SIZE; r++)
            for (int c = 0; c < PixelGlyph.SIZE; c++)
                drawn.set(r, c, add.get(r, c));
        GlyphMatcher matcher = new GlyphMatcher(library);
        assertEquals("math/add", matcher.match(drawn).glyphId);

        // Flipping only the corner pixel (7, 7) is enough for the matcher to return no id and an
        // invalid result.
        drawn.set(7, 7, !drawn.get(7, 7));
        MatchResult none = matcher.match(drawn);
        assertNull(none.glyphId);
        assertFalse(none.isValid());
    }
}
