/*
 * Doubles a living entity's movement speed when it spawns by attaching a transient multiplier to
 * its movement-speed attribute; an entity without that attribute is left unchanged.
 */
package com.valnedor.spellcraft.mobhaus.mutation;

import com.valnedor.spellcraft.mobhaus.api.BaseMutation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Fast mutation - mob moves at double speed.
 * Implements the 'onSpawn' event.
 */
public class FastMutation extends BaseMutation {
    
    private static final ResourceLocation SPEED_MODIFIER_ID = 
            ResourceLocation.fromNamespaceAndPath("spellcraft", "mobhaus_fast");
    
    public FastMutation() {
        super("fast");
    }
    
    @Override
    public void onSpawn(LivingEntity entity, ServerLevel level) {
        AttributeInstance speedAttr = entity.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speedAttr != null) {
            // ADD_MULTIPLIED_TOTAL with amount 1.0 multiplies the final value by (1 + 1.0), so a
            // speed of 0.23 becomes 0.46; a transient modifier is not saved with the entity.
            speedAttr.addTransientModifier(new AttributeModifier(
                    SPEED_MODIFIER_ID,
                    1.0,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            ));
        }
    }
}
