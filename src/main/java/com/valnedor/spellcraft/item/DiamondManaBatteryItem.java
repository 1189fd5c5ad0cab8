/*
 * Stores mana as remaining durability: with a maximum damage of 1000 and damage d, the stack holds
 * 1000 − d mana. Extracting raises damage and adding lowers it, each clamped to the range 0 to
 * max.
 */
package com.valnedor.spellcraft.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Upgraded mana battery item.
 * Stores mana using damage durability bar, max 1000.
 */
public class DiamondManaBatteryItem extends Item {
    public static final int MAX_MANA = 1000;

    public DiamondManaBatteryItem(Properties properties) {
        super(properties.durability(MAX_MANA));
    }

    public static float getManaStored(ItemStack stack) {
        return stack.getMaxDamage() - stack.getDamageValue();
    }

    public static void extractMana(ItemStack stack, float amount) {
        int damage = stack.getDamageValue();
        // The float amount is truncated before clamping: extracting 2.9 at damage 995 gives damage
        // 997, and extracting 10 there caps at 1000, leaving the battery empty.
        int newDamage = Math.min(damage + (int) amount, stack.getMaxDamage());
        stack.setDamageValue(newDamage);
    }

    public static void addMana(ItemStack stack, float amount) {
        int currentDamage = stack.getDamageValue();
        int newDamage = Math.max(0, currentDamage - (int) amount);
        stack.setDamageValue(newDamage);
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return true;
    }
}
