package com.valnedor.spellcraft.mobhaus.mutation;

import com.valnedor.spellcraft.mobhaus.api.BaseMutation;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;

/**
 * Charged mutation - a lightning bolt strikes whatever the mob attacks.
 * Implements the 'onAttack' event.
 */
public class ChargedMutation extends BaseMutation {

    public ChargedMutation() {
        super("charged");
    }

    @Override
    public void onAttack(LivingEntity attacker, LivingEntity target, float damage) {
        // Lightning is only summoned on a server level.
        if (!(target.level() instanceof ServerLevel level)) {
            return;
        }
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
        if (bolt != null) {
            bolt.moveTo(target.position());
            level.addFreshEntity(bolt);
        }
    }
}
