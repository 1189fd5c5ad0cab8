/*
 * Switches off a mob's AI when it spawns with this mutation by setting the no-AI flag; entities
 * that are not a Mob are left as they are.
 */
package com.valnedor.spellcraft.mobhaus.mutation;

import com.valnedor.spellcraft.mobhaus.api.BaseMutation;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Static Mutation - выключает AI моба.
 */
public class StaticMutation extends BaseMutation {
    
    public StaticMutation() {
        super("static");
    }
    
    @Override
    public void onSpawn(LivingEntity entity, ServerLevel level) {
        // AI выключается при спавне
        if (entity instanceof Mob mob) {
            // This class never clears the flag after setting it.
            mob.setNoAi(true);
        }
    }
}
