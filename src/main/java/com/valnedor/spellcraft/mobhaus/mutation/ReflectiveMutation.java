package com.valnedor.spellcraft.mobhaus.mutation;

import com.valnedor.spellcraft.mobhaus.api.BaseMutation;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * Reflective mutation - reduces incoming damage by 50% and reflects 50% back to attacker.
 * Implements the 'onHurt' event.
 */
public class ReflectiveMutation extends BaseMutation {
    
    // Damage reduction and reflection percentages
    private static final float DAMAGE_REDUCTION = 0.5f; // 50% reduction
    private static final float DAMAGE_REFLECT = 0.5f;   // 50% reflection
    
    public ReflectiveMutation() {
        super("reflective");
    }
    
    @Override
    public void onSpawn(LivingEntity entity, ServerLevel level) {
        // No spawn effects needed
    }
    
    @Override
    public void onDeath(LivingEntity entity, ServerLevel level) {
        // No death effects needed
    }
    
    @Override
    public boolean requiresTick() {
        return false;
    }
    
    /**
     * Attacker takes half the damage as thorns damage, and the entity regains the other half. E.g.
     * 10 damage reflects 5 and heals 5. Self-inflicted damage and damage with no living source are
     * ignored.
     */
    @Override
    public void onHurt(LivingEntity entity, ServerLevel level, float damage) {
        // Get the attacker
        DamageSource source = entity.getLastDamageSource();
        if (source == null) {
            return;
        }
        
        LivingEntity attacker = getAttacker(source);
        if (attacker == null) {
            return;
        }
        
        // Don't reflect damage if attacker is the entity itself
        if (attacker == entity) {
            return;
        }
        
        // Calculate reflected damage
        float reducedDamage = damage * DAMAGE_REDUCTION;
        float reflectedDamage = damage * DAMAGE_REFLECT;
        
        // Minimum reflected damage of 1
        if (reflectedDamage < 1.0f) {
            // Small hits still reflect at least 1, e.g. 1.2 damage reflects 1.0, not 0.6.
            reflectedDamage = 1.0f;
        }
        
        // Apply reflected damage to attacker as thorns damage
        attacker.hurt(entity.damageSources().thorns(entity), reflectedDamage);
        
        // Reduce the damage taken by healing the entity the reduced amount
        float healthBefore = entity.getHealth();
        // damage - reducedDamage is the half being undone. The result is capped at max health.
        float healthAfter = healthBefore + (damage - reducedDamage);
        entity.setHealth(Math.min(healthAfter, entity.getMaxHealth()));
        
        // Spawn particles to show reflection
        spawnReflectionParticles(entity, level);
    }
    
    /**
     * Gets the entity that caused the damage.
     */
    private LivingEntity getAttacker(DamageSource source) {
        // For a projectile hit the direct entity is not living, so the owner from getEntity() is
        // used instead.
        if (source.getDirectEntity() instanceof LivingEntity directAttacker) {
            return directAttacker;
        }
        if (source.getEntity() instanceof LivingEntity entityAttacker) {
            return entityAttacker;
        }
        return null;
    }
    
    /**
     * Spawns particles to show the reflection effect.
     */
    private void spawnReflectionParticles(LivingEntity entity, ServerLevel level) {
        // Enchant particle for reflection effect
        level.sendParticles(
            ParticleTypes.ENCHANT,
            entity.getX(),
            entity.getY() + entity.getBbHeight() / 2.0F,
            entity.getZ(),
            20,
            0.5, 0.5, 0.5,
            0.1
        );
        
        // Critical hit particle to show reflected damage
        level.sendParticles(
            ParticleTypes.CRIT,
            entity.getX(),
            entity.getY() + entity.getBbHeight() / 2.0F,
            entity.getZ(),
            10,
            0.3, 0.3, 0.3,
            0.1
        );
    }
    
    /**
     * Gets the damage reduction percentage.
     */
    public static float getDamageReduction() {
        return DAMAGE_REDUCTION;
    }
    
    /**
     * Gets the damage reflection percentage.
     */
    public static float getDamageReflect() {
        return DAMAGE_REFLECT;
    }
}
