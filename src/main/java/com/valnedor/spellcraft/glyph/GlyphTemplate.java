/*
 * Pairs a glyph id with its pattern; the pattern is held by reference, not copied.
 */
package com.valnedor.spellcraft.glyph;

/**
 * Шаблон глифа: идентификатор и соответствующая ему матрица.
 */
public class GlyphTemplate {
    private final String id;
    private final PixelGlyph pattern;

    public GlyphTemplate(String id, PixelGlyph pattern) {
        this.id = id;
        this.pattern = pattern;
    }

    public String id() {
        return id;
    }

    public PixelGlyph pattern() {
        return pattern;
    }
}
