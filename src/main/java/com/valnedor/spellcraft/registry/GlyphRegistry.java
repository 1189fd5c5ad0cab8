/*
 * Maps glyph ids to Glyph instances in one static map; registering an id again replaces the
 * earlier glyph, and get returns null for an unknown id.
 */
package com.valnedor.spellcraft.registry;

import com.valnedor.spellcraft.api.Glyph;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GlyphRegistry {
    private static final Map<String, Glyph> GLYPHS = new HashMap<>();

    public static void register(String id, Glyph glyph) {
        GLYPHS.put(id, glyph);
    }

    public static Glyph get(String id) {
        return GLYPHS.get(id);
    }

    public static Set<String> getAllIds() {
        return GLYPHS.keySet();
    }
}
