/*
 * Wraps a possibly null game entity as a VM value; it has no codec here, and a null entity reads
 * as 0 and "none".
 */
package com.valnedor.spellcraft.vm.value;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public record EntityValue(@Nullable Entity entity) implements Value {

    @Override
    public double asDouble() {
        return entity == null ? 0 : entity.getId();
    }

    @Override
    public String asString() {
        if (entity == null) {
            return "none";
        }
        // Shows the entity type followed by the first eight characters of its UUID string.
        return entity.getType().toShortString() + "(" + entity.getUUID().toString().substring(0, 8) + ")";
    }

    @Override
    public ValueType type() {
        return ValueType.ENTITY;
    }

    @Override
    public Value copy() {
        return this;
    }
}
