// Stand-in for NeoForge 21.1: an item handler that keeps its stacks in a list and saves them to a tag.
package net.neoforged.neoforge.items;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandlerModifiable {
    protected NonNullList<ItemStack> stacks;

    public ItemStackHandler(int size) {
        stacks = NonNullList.withSize(size, ItemStack.EMPTY);
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks.get(slot);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks.get(slot);
        if (amount <= 0 || existing.isEmpty()) return ItemStack.EMPTY;
        int taken = Math.min(amount, Math.min(existing.getCount(), existing.getMaxStackSize()));
        if (simulate) return existing.copyWithCount(taken);
        ItemStack result = existing.split(taken);
        if (existing.isEmpty()) stacks.set(slot, ItemStack.EMPTY);
        onContentsChanged(slot);
        return result;
    }

    @Override
    public int getSlotLimit(int slot) {
        return 64;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }

    /** Saves every non-empty slot under its index, with the handler's size. */
    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        // Slots are saved as a compound keyed by index, unlike NeoForge, which writes a list of
        // stacks each tagged with a Slot number, so the two formats don't read each other.
        CompoundTag items = new CompoundTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (!stacks.get(i).isEmpty()) items.put(Integer.toString(i), stacks.get(i).saveOptional(registries));
        }
        CompoundTag tag = new CompoundTag();
        tag.put("Items", items);
        tag.putInt("Size", stacks.size());
        return tag;
    }

    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
        // Without Size, the old stacks stay in slots the tag omits; NeoForge clears them all and
        // then calls onLoad, which this stub lacks.
        if (tag.contains("Size")) stacks = NonNullList.withSize(tag.getInt("Size"), ItemStack.EMPTY);
        CompoundTag items = tag.getCompound("Items");
        for (String key : items.getAllKeys()) {
            int slot = Integer.parseInt(key);
            if (slot >= 0 && slot < stacks.size()) stacks.set(slot, ItemStack.parseOptional(registries, items.getCompound(key)));
        }
    }

    protected void onContentsChanged(int slot) {
    }
}
