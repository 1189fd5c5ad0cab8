/*
 * Stores up to 200 mana as remaining durability, where stored mana equals max damage minus damage.
 * extractMana and addMana move damage by the truncated amount within 0 to max, and addMana skips
 * any stack whose item is not a ManaBatteryItem.
 */
package com.valnedor.spellcraft.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Мана-батарейка – хранит до 200 маны.
 */
public class ManaBatteryItem extends Item {

    public static final int MAX_MANA = 200;
    // Прочность 200: урон = 200 - что в батарейке.

    public ManaBatteryItem(Properties properties) {
        super(properties.durability(MAX_MANA));
    }

    public static float getManaStored(ItemStack stack) {
        return stack.getMaxDamage() - stack.getDamageValue();
    }

    public static void extractMana(ItemStack stack, float amount) {
        int damage = stack.getDamageValue();
        // At damage 150, extracting 75.5 gives min(150 + 75, 200) = 200, so the battery ends empty
        // and nothing is carried over.
        int newDamage = Math.min(damage + (int) amount, stack.getMaxDamage());
        stack.setDamageValue(newDamage);
    }

    /** Зарядить батарейку на amount маны. */
    public static void addMana(ItemStack stack, float amount) {
        // DiamondManaBatteryItem extends Item directly, so passing a diamond battery stack here
        // leaves it unchanged.
        if (!(stack.getItem() instanceof ManaBatteryItem))
            return;
        int currentDamage = stack.getDamageValue();
        int newDamage = Math.max(0, currentDamage - (int) amount);
        stack.setDamageValue(newDamage);
    }

    // Полоса прочности видна всегда
    @Override
    public boolean isBarVisible(ItemStack stack) {
        return true;
    }
}
