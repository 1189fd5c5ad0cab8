package com.valnedor.spellcraft.block;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.item.ManaBatteryItem;
import com.valnedor.spellcraft.item.SpellPaperItem;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Menu of the spell executor: slot 0 the paper, slots 1 to 16 the batteries (two rows of 8), then
 * the player's 27 inventory slots and 9 hotbar slots.
 */
public class SpellExecutorMenu extends AbstractContainerMenu {
    private static final int MACHINE_SLOTS = SpellExecutorBlockEntity.TOTAL_SLOTS;

    /** Client side: the slots are filled from the server's menu. */
    public SpellExecutorMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, new ItemStackHandler(MACHINE_SLOTS));
    }

    public SpellExecutorMenu(int containerId, Inventory playerInventory, IItemHandler inventory) {
        super(SpellCraftMod.SPELL_EXECUTOR_MENU.get(), containerId);
        addSlot(new SlotItemHandler(inventory, SpellExecutorBlockEntity.PAPER_SLOT, 80, 17));
        for (int i = 0; i < SpellExecutorBlockEntity.BATTERY_SLOT_COUNT; i++) {
            addSlot(new SlotItemHandler(inventory, SpellExecutorBlockEntity.BATTERY_SLOT_START + i,
                    17 + (i % 8) * 18, 40 + (i / 8) * 18) {
                /** Only the plain mana batteries that BlockEffectSink draws on. */
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return stack.getItem() instanceof ManaBatteryItem;
                }
            });
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
        }
    }

    /**
     * Shift click: the executor's slots go to the player's inventory; from the inventory paper goes
     * to the paper slot and plain mana batteries to the battery slots.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved;
        if (index < MACHINE_SLOTS) {
            moved = moveItemStackTo(stack, MACHINE_SLOTS, slots.size(), true);
        } else if (stack.getItem() instanceof SpellPaperItem) {
            moved = moveItemStackTo(stack, SpellExecutorBlockEntity.PAPER_SLOT, SpellExecutorBlockEntity.BATTERY_SLOT_START, false);
        } else if (stack.getItem() instanceof ManaBatteryItem) {
            moved = moveItemStackTo(stack, SpellExecutorBlockEntity.BATTERY_SLOT_START, MACHINE_SLOTS, false);
        } else {
            moved = false;
        }
        if (!moved) return ItemStack.EMPTY;
        slot.set(stack.isEmpty() ? ItemStack.EMPTY : stack);
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
