package com.valnedor.spellcraft.glyph;

/**
 * Результат сопоставления: ID глифа или null, а также точность.
 */
public class MatchResult {
    public final String glyphId;
    public final double confidence; // 1.0 = совпадение

    public MatchResult(String glyphId, double confidence) {
        this.glyphId = glyphId;
        this.confidence = confidence;
    }

    /**
     * Depends only on the id. The matcher only produces confidence 1.0 or 0.0.
     */
    public boolean isValid() {
        return glyphId != null;
    }
}
