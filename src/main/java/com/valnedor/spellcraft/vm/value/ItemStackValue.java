/*
 * Exposes an item stack to the VM: its number is the stack count and its text is the displayed
 * hover name.
 */
package com.valnedor.spellcraft.vm.value;

import net.minecraft.world.item.ItemStack;

public record ItemStackValue(ItemStack stack) implements Value {
    @Override
    public double asDouble() {
        return stack.getCount();
    }

    @Override
    public String asString() {
        return stack.getHoverName().getString();
    }

    @Override
    public ValueType type() {
        return ValueType.ITEMSTACK;
    }

    @Override
    public Value copy() {
        return this;
    }
}
