/*
 * Loads the glyph library through GlyphLibrary.get() and prints the id of each template it
 * returns, one per line.
 */
package com.valnedor.spellcraft;

import com.valnedor.spellcraft.glyph.GlyphLibrary;
import com.valnedor.spellcraft.glyph.GlyphTemplate;

public class Main {
    public static void main(String[] args) {
        GlyphLibrary library = GlyphLibrary.get();
        System.out.println("=== Загруженные глифы ===");
        for (GlyphTemplate t : library.all()) {
            System.out.println(t.id());
        }
    }
}
