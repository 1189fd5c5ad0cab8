/*
 * Checks the entity search glyphs, which count what lies within a radius of a point and list it
 * nearest first, and the damage glyph, whose effect on health is capped. Each test spawns still
 * mobs through spawn, casts one line of glyphs, then compares the printed numbers or the mobs'
 * health.
 */
package com.valnedor.spellcraft.glyphs;

import static com.valnedor.spellcraft.Game.PLAYER;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;

import org.junit.jupiter.api.Test;

class EntityGlyphsTest extends SpellWorld {

    /**
     * Formats each expected number as PrintNumber's line with two decimals, so a list of counts
     * compares directly with what cast returns.
     */
    private static List<String> values(double... values) {
        return java.util.Arrays.stream(values).mapToObj(v -> String.format("Value: %.2f", v)).toList();
    }

    @Test
    void searchGlyphsListWhatMatchesNearestFirst() {
        Mob zombie = spawn(EntityType.ZOMBIE, 100, 64, 100);
        zombie.setTarget(PLAYER);
        spawn(EntityType.SKELETON, 103, 64, 100); // targets nobody, so it counts as friendly
        LivingEntity pig = spawn(EntityType.PIG, 102, 64, 100);
        spawn(EntityType.WOLF, 101, 64, 101);
        spawn(EntityType.WOLF, 100, 64, 103).tame(PLAYER);
        spawn(EntityType.ITEM, 100, 64, 102);
        spawn(EntityType.ITEM_FRAME, 99, 64, 100);
        spawn(EntityType.ZOMBIE, 100, 64, 160); // beyond the radius cap of 50
        // Traced: the cap of 50 leaves out the zombie at z 160, so five living mobs remain; only
        // the zombie with a target is hostile; the item and the item frame both count as items; no
        // player is within 5 of the point; around the origin, where setUpWorld put the player,
        // radius 1 finds one; the pig, 0.5 from (101.5, 64, 100), comes first in the list.
        assertEquals(values(5, 1, 3, 2, 0, 1, pig.getId()),
                cast(vec(100, 64, 100), 500, "entity/find_living", "PrintNumber",
                        vec(100, 64, 100), 5, "entity/find_hostile", "PrintNumber",
                        vec(100, 64, 100), 5, "entity/find_friendly", "PrintNumber",
                        vec(100, 64, 100), 5, "entity/find_items", "PrintNumber",
                        vec(100, 64, 100), 5, "entity/find_players", "PrintNumber",
                        7, 1, "entity/find_players", "PrintNumber", // not a vector: around the origin
                        vec(101.5, 64, 100), 5, "entity/find_living", 0, "list/ListGet", "PrintNumber"));
    }

    @Test
    void damageHurtsALivingEntityByAtMost5() {
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 120, 64, 120);
        LivingEntity pig = spawn(EntityType.PIG, 130, 64, 120);
        TamableAnimal wolf = spawn(EntityType.WOLF, 140, 64, 120);
        spawn(EntityType.ITEM, 150, 64, 120);
        cast(vec(120, 64, 120), 1, "entity/find_living", 0, "list/ListGet", 3, "entity/damage",
                vec(130, 64, 120), 1, "entity/find_living", 0, "list/ListGet", 9, "entity/damage",
                vec(140, 64, 120), 1, "entity/find_living", 0, "list/ListGet", -2, "entity/damage",
                vec(150, 64, 120), 1, "entity/find_items", 0, "list/ListGet", 4, "entity/damage");
        // The zombie's 20 loses 3, the pig's 10 loses only 5 of the 9 asked, and the wolf keeps
        // its 8 after -2.
        assertEquals(17, zombie.getHealth());
        assertEquals(5, pig.getHealth());
        assertEquals(8, wolf.getHealth());
    }
}
