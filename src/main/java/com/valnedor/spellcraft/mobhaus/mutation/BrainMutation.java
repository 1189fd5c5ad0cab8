package com.valnedor.spellcraft.mobhaus.mutation;

import com.valnedor.spellcraft.mobhaus.api.BaseMutation;
import com.valnedor.spellcraft.mobhaus.goal.BrainGoal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Registers under the id "brain"; on spawn a mob gets the BrainGoal that BRAIN_PARAMS steers.
 */
public class BrainMutation extends BaseMutation {

    public BrainMutation() {
        super("brain");
    }

    @Override
    public void onSpawn(LivingEntity entity, ServerLevel level) {
        if (entity instanceof Mob mob) mob.goalSelector.addGoal(0, new BrainGoal(mob));
    }

}
