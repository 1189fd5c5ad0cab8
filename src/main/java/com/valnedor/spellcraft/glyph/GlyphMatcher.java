/*
 * Returns the first template, in library order, whose pattern equals the drawn grid cell for cell,
 * with confidence 1.0; otherwise a null id with 0.0.
 */
package com.valnedor.spellcraft.glyph;

/**
 * Сопоставляет входную матрицу с библиотекой шаблонов (точное совпадение).
 */
public class GlyphMatcher {

    private final GlyphLibrary library;

    public GlyphMatcher(GlyphLibrary library) {
        this.library = library;
    }

    public MatchResult match(PixelGlyph drawn) {
        for (GlyphTemplate template : library.all()) {
            if (drawn.equals(template.pattern())) {
                return new MatchResult(template.id(), 1.0);
            }
        }
        return new MatchResult(null, 0.0);
    }
}
