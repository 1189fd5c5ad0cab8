/*
 * When the mob dies, spawns one or two entities of its type around its position and, if the config
 * enables inheritance, attaches the parent's mutation data to each before adding it to the level.
 * The count and position offsets come from one Random seeded from the entity's own random.
 */
package com.valnedor.spellcraft.mobhaus.mutation;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.mobhaus.api.BaseMutation;
import com.valnedor.spellcraft.mobhaus.config.MobHausConfig;
import com.valnedor.spellcraft.mobhaus.data.MutationData;

import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class ReplicatingMutation extends BaseMutation {

    public ReplicatingMutation() {
        super("replicating");
    }

    @Override
    public void onDeath(LivingEntity entity, ServerLevel level) {
        // Spawn 1-2 copies near the dead mob
        // Seed from the entity's random
        Random rand = new Random(entity.getRandom().nextLong());
        // nextInt(2) yields 0 or 1, so count is 1 or 2.
        int count = rand.nextInt(2) + 1; // 1 or 2
        
        for (int i = 0; i < count; i++) {
            LivingEntity copy = (LivingEntity) entity.getType().create(level);
            // A type that yields no instance is skipped.
            if (copy != null) {
                // Spawn near the dead mob's position
                copy.setPos(
                    entity.getX() + (rand.nextGaussian() * 0.5),
                    entity.getY(),
                    entity.getZ() + (rand.nextGaussian() * 0.5)
                );
                
                // Apply parent's mutations if config allows
                if (MobHausConfig.get().isInheritMutationsOnSpawn()) {
                    MutationData parentData = 
                        entity.getData(SpellCraftMod.MUTATION_DATA.get());
                    // Only a non-null parent value is attached; otherwise the copy spawns without
                    // it.
                    if (parentData != null) {
                        copy.setData(SpellCraftMod.MUTATION_DATA.get(), parentData);
                    }
                }
                
                // Position and data are set first, so the copy enters the world already placed and
                // mutated.
                level.addFreshEntity(copy);
            }
        }
    }

}
