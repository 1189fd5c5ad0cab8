/*
 * Makes a living entity invisible from spawn with a level-one invisibility effect lasting
 * Integer.MAX_VALUE ticks, with the ambient and particle flags both false.
 */
package com.valnedor.spellcraft.mobhaus.mutation;

import com.valnedor.spellcraft.mobhaus.api.BaseMutation;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

public class InvisibleMutation extends BaseMutation {

    public InvisibleMutation() {
        super("invisible");
    }

    @Override
    public void onSpawn(LivingEntity entity, ServerLevel level) {
        entity.addEffect(new MobEffectInstance(
            MobEffects.INVISIBILITY,
            Integer.MAX_VALUE,
            0,
            false,
            false
        ));
    }

}
