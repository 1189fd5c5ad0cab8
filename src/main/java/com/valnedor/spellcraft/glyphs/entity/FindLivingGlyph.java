/*
 * Supplies the shared radius search with a filter that passes every LivingEntity, players and mobs
 * included, for 1 mana.
 */
package com.valnedor.spellcraft.glyphs.entity;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** Ищет всех живых сущностей в радиусе. */
public class FindLivingGlyph extends BaseEntitySearchGlyph {

    @Override
    protected Predicate<Entity> getFilter() {
        return entity -> entity instanceof LivingEntity;
    }

    @Override
    public double getManaCost() {
        return 1.0;
    }
}
