package com.valnedor.spellcraft.mobhaus.mutation;

import com.valnedor.spellcraft.mobhaus.api.BaseMutation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Giantism mutation - makes the mob 5x larger and increases health, sight range, etc.
 * This is an aggregate mutation with compound effects.
 */
public class GiantismMutation extends BaseMutation {
    
    private static final double SIZE_MULTIPLIER = 5.0;
    private static final double HEALTH_MULTIPLIER = 5.0;
    private static final double FOLLOW_RANGE_MULTIPLIER = 5.0;
    private static final ResourceLocation SCALE_MODIFIER = 
            ResourceLocation.fromNamespaceAndPath("spellcraft", "giantism_scale");
    private static final ResourceLocation HEALTH_MODIFIER = 
            ResourceLocation.fromNamespaceAndPath("spellcraft", "giantism_health");
    private static final ResourceLocation FOLLOW_RANGE_MODIFIER = 
            ResourceLocation.fromNamespaceAndPath("spellcraft", "giantism_follow_range");
    
    public GiantismMutation() {
        super("giantism");
    }
    
    /**
     * The bounding box is refreshed after the attribute changes so the new scale affects
     * collisions.
     */
    @Override
    public void onSpawn(LivingEntity entity, ServerLevel level) {
        // Scale the entity
        AttributeInstance scaleAttr = entity.getAttribute(Attributes.SCALE);
        // Removing by id first means a repeated onSpawn never applies the same scale modifier
        // twice.
        if (scaleAttr != null) {
            // Remove any existing modifier to avoid duplicates
            scaleAttr.removeModifier(SCALE_MODIFIER);
            // Amount 4.0 under ADD_MULTIPLIED_TOTAL multiplies the total by (1 + 4), so a scale of
            // 1.0 becomes 5.0.
            scaleAttr.addPermanentModifier(new AttributeModifier(
                    SCALE_MODIFIER,
                    SIZE_MULTIPLIER - 1.0, // -1.0 because ADD_MULTIPLIED_TOTAL adds to base
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            ));
        }
        
        // Boost max health
        AttributeInstance healthAttr = entity.getAttribute(Attributes.MAX_HEALTH);
        if (healthAttr != null) {
            // Remove existing modifier first, so a repeated onSpawn does not compound: base 20
            // becomes 100 however often this runs. Health is then filled to the new maximum.
            healthAttr.removeModifier(HEALTH_MODIFIER);
            healthAttr.addPermanentModifier(new AttributeModifier(
                    HEALTH_MODIFIER,
                    HEALTH_MULTIPLIER - 1.0,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            ));
            entity.setHealth(entity.getMaxHealth());
        }
        
        // Increase follow range
        if (entity instanceof Mob mob) {
            AttributeInstance followRangeAttr = mob.getAttribute(Attributes.FOLLOW_RANGE);
            if (followRangeAttr != null) {
                // Remove existing modifier first
                followRangeAttr.removeModifier(FOLLOW_RANGE_MODIFIER);
                // Amount 4.0 under ADD_MULTIPLIED_TOTAL multiplies the range by 5, e.g. 16 becomes 80.
                followRangeAttr.addPermanentModifier(new AttributeModifier(
                        FOLLOW_RANGE_MODIFIER,
                        FOLLOW_RANGE_MULTIPLIER - 1.0,
                        AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
                ));
            }
        }
        
        // Force a bounding box update after scale changes
        entity.refreshDimensions();
    }
    
    /**
     * Only the scale and follow range modifiers are removed. The health modifier stays.
     */
    @Override
    public void onDeath(LivingEntity entity, ServerLevel level) {
        // Remove scale modifier when entity dies
        AttributeInstance scaleAttr = entity.getAttribute(Attributes.SCALE);
        if (scaleAttr != null) {
            scaleAttr.removeModifier(SCALE_MODIFIER);
        }
        
        // Remove follow range modifier when entity dies
        if (entity instanceof Mob mob) {
            AttributeInstance followRangeAttr = mob.getAttribute(Attributes.FOLLOW_RANGE);
            if (followRangeAttr != null) {
                followRangeAttr.removeModifier(FOLLOW_RANGE_MODIFIER);
            }
        }
        
        // Reset dimensions
        entity.refreshDimensions();
    }
    
    @Override
    public boolean requiresTick() {
        // All effects are applied once, on spawn.
        return false;
    }
    
    public static double getHealthMultiplier() {
        return HEALTH_MULTIPLIER;
    }
    
    public static double getSizeMultiplier() {
        return SIZE_MULTIPLIER;
    }
    
    public static double getFollowRangeMultiplier() {
        return FOLLOW_RANGE_MULTIPLIER;
    }
}
