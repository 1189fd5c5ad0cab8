// Stand-in for NeoForge 21.1: LivingDamageEvent; Post is posted after a hit has taken the health.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingDamageEvent extends LivingEvent {
    protected LivingDamageEvent(LivingEntity entity, DamageSource source) {
        super(entity);
    }

    public static class Post extends LivingDamageEvent {
        private final float newDamage;

        /** newDamage: what the hit took from the health. */
        public Post(LivingEntity entity, DamageSource source, float newDamage) {
            super(entity, source);
            this.newDamage = newDamage;
        }

        public float getNewDamage() {
            return newDamage;
        }
    }
}
