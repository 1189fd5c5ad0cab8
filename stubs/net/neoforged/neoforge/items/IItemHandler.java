// Stand-in for NeoForge 21.1: a set of item slots that stacks can be inserted into and taken from.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    /** The stack in the slot; callers must not change it unless they own the handler. */
    ItemStack getStackInSlot(int slot);

    /** Returns what was (or with simulate would be) taken out. */
    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}
