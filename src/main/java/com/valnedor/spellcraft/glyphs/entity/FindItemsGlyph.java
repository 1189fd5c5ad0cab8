/*
 * Supplies the filter for the shared radius search, which costs 1 mana and accepts dropped item
 * entities and item frames.
 */
package com.valnedor.spellcraft.glyphs.entity;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;

/** Ищет предметы и рамки для предметов в радиусе. */
public class FindItemsGlyph extends BaseEntitySearchGlyph {

    @Override
    protected Predicate<Entity> getFilter() {
        // Any other entity, living or not, is rejected.
        return entity -> entity instanceof ItemEntity || entity instanceof ItemFrame;
    }

    @Override
    public double getManaCost() {
        return 1.0;
    }
}
