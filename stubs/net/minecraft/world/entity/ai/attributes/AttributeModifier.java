// Stand-in for Minecraft 1.21.1: a change to an attribute, known by its id.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
    public enum Operation {
        /** Adds the amount to the base. */
        ADD_VALUE,
        /** Adds amount × (base with ADD_VALUE modifiers). */
        ADD_MULTIPLIED_BASE,
        /** Multiplies the running total by (1 + amount). */
        ADD_MULTIPLIED_TOTAL
    }
}
