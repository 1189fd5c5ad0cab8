package com.valnedor.spellcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valnedor.spellcraft.client.GridScreen;
import com.valnedor.spellcraft.glyphs.math.AddGlyph;
import com.valnedor.spellcraft.grid.Grid;
import com.valnedor.spellcraft.item.StaffItem;
import com.valnedor.spellcraft.mobhaus.registry.MutationRegistry;
import com.valnedor.spellcraft.network.SpellGridData;
import com.valnedor.spellcraft.registry.GlyphRegistry;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class ModLoadTest {

    @Test
    void theModLoadsItsRegistriesGlyphsMutationsAndCommands() {
        Game.HOST.minecraft.setScreen(null);
        for (String id : List.of("staff", "spell_paper", "memory_crystal", "mana_battery", "diamond_mana_battery", "spell_executor")) {
            assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("spellcraft", id)), id);
        }
        assertInstanceOf(StaffItem.class, SpellCraftMod.STAFF.get());
        assertInstanceOf(AddGlyph.class, GlyphRegistry.get("math/add"));
        assertEquals(123, GlyphRegistry.getAllIds().size());
        assertNull(GlyphRegistry.get("fire"));
        assertEquals(18, MutationRegistry.getAllIds().size());

        // The client entry installed the grid opener, and the payloads carry the grid back on close.
        Game.play("give spellcraft:spell_paper");
        Game.play("use");
        assertInstanceOf(GridScreen.class, Game.HOST.minecraft.screen);
        Game.play("key 256");
        assertNull(Game.HOST.minecraft.screen);
        assertNotNull(Game.held().get(SpellCraftMod.SPELL_GRID.get()));
    }

    @Test
    void theStaffCastsTheSpellStoredOnIt() {
        Grid grid = new SpellGridData("AQMFc3RhcnQAAAAAAAAAAAIPZGF0YXR5cGUvbnVtYmVyQBQAAAAAAAACC1ByaW50TnVtYmVyAAAAAAAAAAAA").toGrid();
        assertEquals(List.of("Value: 5.00"), Game.cast(grid, 5));
    }
}
