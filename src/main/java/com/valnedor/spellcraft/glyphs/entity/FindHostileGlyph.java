/*
 * Supplies the filter for the shared radius search so that only mobs currently targeting a player
 * are listed, at 1 mana.
 */
package com.valnedor.spellcraft.glyphs.entity;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

/** Ищет мобов, у которых целью является игрок. */
public class FindHostileGlyph extends BaseEntitySearchGlyph {

    @Override
    protected Predicate<Entity> getFilter() {
        return entity -> {
            if (entity instanceof Mob mob) {
                // A mob with no target fails, and entities that are not Mob, such as items, fail
                // at the return below.
                return mob.getTarget() != null && mob.getTarget() instanceof Player;
            }
            return false;
        };
    }

    @Override
    public double getManaCost() {
        return 1.0;
    }
}
