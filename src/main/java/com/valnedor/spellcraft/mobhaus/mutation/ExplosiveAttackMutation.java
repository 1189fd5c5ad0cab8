package com.valnedor.spellcraft.mobhaus.mutation;

import com.valnedor.spellcraft.mobhaus.api.BaseMutation;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Explosive attack mutation - mob causes an explosion at its target when attacking.
 * Implements the 'onAttack' event.
 */
public class ExplosiveAttackMutation extends BaseMutation {
    
    /**
     * Power handed to level.explode. The blast is centred on the target, not on the attacker.
     */
    private static final float EXPLOSION_POWER = 2.0f;
    
    public ExplosiveAttackMutation() {
        super("explosive_attack");
    }
    
    @Override
    public void onAttack(LivingEntity attacker, LivingEntity target, float damage) {
        // Explosions are only created on a server level. On a client level the attack passes with
        // no effect.
        if (!(target.level() instanceof ServerLevel level)) {
            return;
        }
        
        // Remember attacker health before the explosion
        float healthBefore = attacker.getHealth();
        
        // Create explosion at target location, caused by no entity: a blast by the attacker would
        // count as its attack on each mob hit and explode again
        level.explode(null, target.getX(), target.getY(), target.getZ(), EXPLOSION_POWER, 
                Level.ExplosionInteraction.MOB);
        
        // Restore attacker health (no self-damage)
        if (attacker.isAlive() && attacker.getHealth() < healthBefore) {
            // Only a surviving attacker is topped back up. If the blast killed it, that death
            // stands.
            attacker.setHealth(healthBefore);
        }
    }
}
