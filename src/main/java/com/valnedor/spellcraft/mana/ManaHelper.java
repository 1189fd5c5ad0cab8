package com.valnedor.spellcraft.mana;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.item.DiamondManaBatteryItem;
import com.valnedor.spellcraft.item.ManaBatteryItem;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Вспомогательный класс для работы с маной
 */
public class ManaHelper {
    
    /**
     * Получить общую ману игрока (персональная + все batteries)
     */
    public static float getTotalMana(ServerPlayer player) {
        ManaState state = player.getData(SpellCraftMod.MANA);
        
        // Если есть бесконечная мана, возвращаем максимальное значение
        if (state.hasInfiniteMana()) {
            // Float.MAX_VALUE lets any "total >= cost" check pass without reading the batteries.
            return Float.MAX_VALUE;
        }
        
        // Inventory.items holds only the main slots, so the offhand is added separately after the
        // loop.
        float total = state.getCurrentMana();
        
        // Проверяем все слоты инвентаря
        for (ItemStack stack : player.getInventory().items) {
            if (stack.getItem() instanceof ManaBatteryItem) {
                total += ManaBatteryItem.getManaStored(stack);
            } else if (stack.getItem() instanceof DiamondManaBatteryItem) {
                total += DiamondManaBatteryItem.getManaStored(stack);
            }
        }
        
        // Проверяем офф-хенд
        ItemStack offhand = player.getOffhandItem();
        if (offhand.getItem() instanceof ManaBatteryItem) {
            total += ManaBatteryItem.getManaStored(offhand);
        } else if (offhand.getItem() instanceof DiamondManaBatteryItem) {
            total += DiamondManaBatteryItem.getManaStored(offhand);
        }
        
        return total;
    }
    
    /**
     * Восстановить ману игрока (персональная)
     */
    public static void replenishMana(ServerPlayer player, float amount) {
        player.getData(SpellCraftMod.MANA).replenish(amount);
    }
    
    /**
     * Использовать ману игрока (сначала персональную, потом из batteries)
     */
    public static boolean consumeMana(ServerPlayer player, float amount) {
        // Mana is drawn in a fixed order: personal mana, then main-inventory slots in order, then
        // the offhand. For example, a cost of 8 with 5 personal mana leaves personal mana at 0 and
        // takes 3 from the first charged battery.
        ManaState state = player.getData(SpellCraftMod.MANA);
        
        // Если есть бесконечная мана, всегда возвращаем true
        if (state.hasInfiniteMana()) {
            return true;
        }
        
        // A zero or negative cost succeeds without touching any store.
        if (amount <= 0) return true;
        // A cost above personal and battery mana together fails before anything is drawn.
        if (getTotalMana(player) < amount) return false;
        
        float remaining = amount;
        
        // Сначала используем персональную ману
        float fromPersonal = Math.min(remaining, state.getCurrentMana());
        state.setCurrentMana(state.getCurrentMana() - fromPersonal);
        remaining -= fromPersonal;
        
        if (remaining <= 0) return true;
        
        // Затем из battery предметов в инвентаре
        for (ItemStack stack : player.getInventory().items) {
            if (stack.getItem() instanceof ManaBatteryItem) {
                float stored = ManaBatteryItem.getManaStored(stack);
                // Empty batteries are skipped, so no extraction is made from them.
                if (stored > 0) {
                    float fromBattery = Math.min(remaining, stored);
                    ManaBatteryItem.extractMana(stack, fromBattery);
                    remaining -= fromBattery;
                    
                    if (remaining <= 0) return true;
                }
            } else if (stack.getItem() instanceof DiamondManaBatteryItem) {
                float stored = DiamondManaBatteryItem.getManaStored(stack);
                if (stored > 0) {
                    float fromBattery = Math.min(remaining, stored);
                    DiamondManaBatteryItem.extractMana(stack, fromBattery);
                    remaining -= fromBattery;
                    
                    if (remaining <= 0) return true;
                }
            }
        }
        
        // Затем из офф-хенда
        ItemStack offhand = player.getOffhandItem();
        if (offhand.getItem() instanceof ManaBatteryItem) {
            float stored = ManaBatteryItem.getManaStored(offhand);
            if (stored > 0) {
                float fromBattery = Math.min(remaining, stored);
                ManaBatteryItem.extractMana(offhand, fromBattery);
                remaining -= fromBattery;
                
                if (remaining <= 0) return true;
            }
        } else if (offhand.getItem() instanceof DiamondManaBatteryItem) {
            float stored = DiamondManaBatteryItem.getManaStored(offhand);
            if (stored > 0) {
                float fromBattery = Math.min(remaining, stored);
                DiamondManaBatteryItem.extractMana(offhand, fromBattery);
                remaining -= fromBattery;
                
                if (remaining <= 0) return true;
            }
        }
        
        // Если всё ещё не хватает маны
        return remaining <= 0;
    }
    
    /**
     * Использовать ману только из персональной маны игрока
     */
    public static float consumePersonalMana(ServerPlayer player, float amount) {
        // Returns the amount actually drawn, never more than current mana. For example, a cost of
        // 10 with 4 available returns 4 and leaves 0. Under infinite mana the full amount is
        // returned and nothing changes.
        ManaState state = player.getData(SpellCraftMod.MANA);
        
        // Если есть бесконечная мана, возвращаем amount
        if (state.hasInfiniteMana()) {
            return amount;
        }
        
        float available = state.getCurrentMana();
        float toConsume = Math.min(amount, available);
        state.setCurrentMana(available - toConsume);
        return toConsume;
    }
    
    /**
     * Добавить ману в ItemStack (battery)
     */
    public static void addMana(ItemStack stack, float amount) {
        // Plain batteries store mana as missing durability, so adding mana lowers the damage
        // value, floored at 0. Other item types are left unchanged.
        if (stack.getItem() instanceof ManaBatteryItem) {
            // Для обычных батарей мана хранится как прочность: уменьшаем повреждение
            int currentDamage = stack.getDamageValue();
            int newDamage = Math.max(0, currentDamage - (int) amount);
            stack.setDamageValue(newDamage);
        } else if (stack.getItem() instanceof DiamondManaBatteryItem) {
            // Для алмазных предметов добавляем ману напрямую
            DiamondManaBatteryItem.addMana(stack, amount);
        }
    }
    
    /**
     * Получить только персональную ману игрока
     */
    public static float getPersonalMana(ServerPlayer player) {
        ManaState state = player.getData(SpellCraftMod.MANA);
        // Both personal getters report Float.MAX_VALUE under infinite mana, matching getTotalMana.
        return state.hasInfiniteMana() ? Float.MAX_VALUE : state.getCurrentMana();
    }
    
    /**
     * Получить максимальную персональную ману игрока
     */
    public static float getPersonalMaxMana(ServerPlayer player) {
        ManaState state = player.getData(SpellCraftMod.MANA);
        return state.hasInfiniteMana() ? Float.MAX_VALUE : state.getMaxMana();
    }
}
