package com.valnedor.spellcraft.mobhaus.mutation;

import com.valnedor.spellcraft.mobhaus.api.BaseMutation;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Explosive mutation - the mob explodes where it dies.
 * Implements the 'onDeath' event.
 */
public class ExplosiveMutation extends BaseMutation {

    /**
     * Power handed to level.explode, the same as a creeper's blast.
     */
    private static final float EXPLOSION_POWER = 3.0f;

    public ExplosiveMutation() {
        super("explosive");
    }

    @Override
    public void onDeath(LivingEntity entity, ServerLevel level) {
        level.explode(entity, entity.getX(), entity.getY(), entity.getZ(), EXPLOSION_POWER,
                Level.ExplosionInteraction.MOB);
    }
}
