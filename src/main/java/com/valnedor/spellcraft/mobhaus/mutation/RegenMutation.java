/*
 * Heals a living entity by 1% of its maximum health every 20 ticks, counting ticks in the entity's
 * persistent data; requiresTick returns true to ask for per-tick calls.
 */
package com.valnedor.spellcraft.mobhaus.mutation;

import com.valnedor.spellcraft.mobhaus.api.BaseMutation;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/**
 * Regen mutation - heals 1% of max HP every second.
 * Implements the 'onTick' event.
 */
public class RegenMutation extends BaseMutation {
    
    private static final float REGEN_PERCENT = 0.01f; // 1%
    private static final int REGEN_INTERVAL = 20; // Every 20 ticks (1 second)
    private static final String COUNTER_KEY = "mobhaus_regen_counter";
    
    public RegenMutation() {
        super("regen");
    }
    
    @Override
    public void onTick(LivingEntity entity, ServerLevel level) {
        // Dying entities are skipped, so neither the counter nor health changes after death.
        if (entity.isDeadOrDying()) {
            return;
        }
        
        // Track ticks
        CompoundTag data = entity.getPersistentData();
        // getInt returns 0 for a missing key, so a fresh entity's first tick counts as 1.
        int counter = data.getInt(COUNTER_KEY);
        counter++;
        data.putInt(COUNTER_KEY, counter);
        
        // Heal every second (every 20 ticks)
        if (counter >= REGEN_INTERVAL) {
            // Reset before the health check, so the next heal waits 20 ticks even if health was
            // already full.
            data.putInt(COUNTER_KEY, 0);
            
            float health = entity.getHealth();
            float maxHealth = entity.getMaxHealth();
            
            // Only heal if below max health
            if (health < maxHealth) {
                // Example: max 20 gives 0.2 per heal; the min keeps health from passing the
                // maximum.
                float regenAmount = maxHealth * REGEN_PERCENT;
                float newHealth = Math.min(health + regenAmount, maxHealth);
                entity.setHealth(newHealth);
            }
        }
    }
    
    @Override
    public boolean requiresTick() {
        return true;
    }
}
