/*
 * Supplies the shared radius search with a filter that keeps only players, so the resulting list
 * holds players sorted by distance, at 1 mana.
 */
package com.valnedor.spellcraft.glyphs.entity;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Ищет всех игроков в радиусе. */
public class FindPlayersGlyph extends BaseEntitySearchGlyph {

    @Override
    protected Predicate<Entity> getFilter() {
        return entity -> entity instanceof Player;
    }

    @Override
    public double getManaCost() {
        return 1.0;
    }
}
