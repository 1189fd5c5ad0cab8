/*
 * Supplies the entity filter for the shared radius search, which costs 1 mana: players, tamed
 * tamable animals, other animals, and mobs that are not targeting a player pass.
 */
package com.valnedor.spellcraft.glyphs.entity;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;

/**
 * Содержит:
 * - игроков
 * - животных (Animal)
 * - приручённых сторожевых животных (wolves, parrots и т.д.)
 * - мобов без цели или не целящихся на игроков
 */
public class FindFriendlyGlyph extends BaseEntitySearchGlyph {

    @Override
    protected Predicate<Entity> getFilter() {
        return entity -> {
            if (entity instanceof Player) return true;
            if (entity instanceof LivingEntity living) {
                // Tamable animals are checked before the Animal case, so an untamed one is
                // rejected here instead of being accepted as a plain animal.
                if (living instanceof TamableAnimal tamable) {
                    return tamable.isTame();
                }
                if (living instanceof Animal) {
                    return true; // пассивные животные — друзья
                }
                // A mob passes when it has no target or when its target is something other than a
                // player, such as another mob.
                if (living instanceof Mob mob) {
                    return mob.getTarget() == null || !(mob.getTarget() instanceof Player);
                }
                return false;
            }
            return false;
        };
    }

    @Override
    public double getManaCost() {
        return 1.0;
    }
}
