/*
 * Burns coal or charcoal from the player's inventory to add mana to a mana battery item from the
 * stack. Operands are popped as type, then count, then battery. The main inventory is scanned once
 * to total the matching items, then again to shrink stacks until the capped count is used up, and
 * the battery gets that count times the per-item mana. One number is pushed on every path: the
 * items consumed, or 0 on any failure.
 */
package com.valnedor.spellcraft.glyphs.mana;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.item.ManaBatteryItem;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.GlyphUtils;
import com.valnedor.spellcraft.vm.value.ItemStackValue;
import com.valnedor.spellcraft.vm.value.NumberValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public class CoalChargeGlyph implements Glyph {
    
    /**
     * Mana per coal item: 3 coal add 60 to the battery.
     */
    private static final int MANA_PER_COAL = 20;
    /**
     * Mana per charcoal item, half the coal rate: 3 charcoal add 30.
     */
    private static final int MANA_PER_CHARCOAL = 10;

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Requires server-side player access
        ServerPlayer player = effects.getPlayer();
        // Without a player, type, count and battery are still popped and a 0 takes their place.
        if (player == null) {
            for (int i = 0; i < 3; i++) GlyphUtils.popValue(stack);
            stack.push(new NumberValue(0));
            return 0;
        }
        
        // Pop coal type (0 = charcoal, 1 = coal)
        // The cast truncates toward zero: 1.9 selects coal and -0.5 selects charcoal.
        int type = (int) GlyphUtils.popDouble(stack);
        
        // An invalid type returns here with the count and battery still on the stack, unlike the
        // missing-player path, which pops all three.
        if (type != 0 && type != 1) {
            // Invalid type
            stack.push(new NumberValue(0));
            return 0;
        }
        
        // Pop count (negative counted as 0)
        int count = (int) GlyphUtils.popDouble(stack);
        // The cast truncates, so 2.7 requests 2 items; a count of 0 reaches the realCount check
        // and pushes 0.
        if (count < 0) {
            count = 0;
        }
        
        // Pop Item from stack (should be a battery)
        Value itemVal = stack.isEmpty() ? null : stack.pop();

        // A missing third operand (null) or a value that is not an item stack falls through to the
        // final push of 0.
        if (itemVal instanceof ItemStackValue) {
            ItemStack batteryStack = ((ItemStackValue) itemVal).stack();
            
            if (batteryStack.isEmpty() || !(batteryStack.getItem() instanceof ManaBatteryItem)) {
                // Invalid battery, push 0
                stack.push(new NumberValue(0));
                return 0;
            }

            // Calculate actual amount (limited by what's available)
            int totalAvailable = 0;
            // Only slots from 0 up to Inventory.INVENTORY_SIZE are counted; later slots are never
            // counted or consumed.
            for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
                ItemStack stackInSlot = player.getInventory().getItem(i);
                if (type == 0 && stackInSlot.getItem() == Items.CHARCOAL) {
                    totalAvailable += stackInSlot.getCount();
                } else if (type == 1 && stackInSlot.getItem() == Items.COAL) {
                    totalAvailable += stackInSlot.getCount();
                }
            }
            
            // Caps the request at what the player holds: asking for 10 with only 4 coal gives
            // realCount 4.
            int realCount = Math.min(count, totalAvailable);
            
            if (realCount <= 0) {
                stack.push(new NumberValue(0));
                return 0;
            }

            // Consume coal items
            int remaining = realCount;
            // The loop stops once remaining reaches 0, so earlier slots are drained first: with
            // slots of 3 and 5 coal and realCount 4, the first slot is emptied and the second
            // drops to 4.
            for (int i = 0; i < Inventory.INVENTORY_SIZE && remaining > 0; i++) {
                ItemStack stackInSlot = player.getInventory().getItem(i);
                boolean matches = (type == 0 && stackInSlot.getItem() == Items.CHARCOAL) || 
                                  (type == 1 && stackInSlot.getItem() == Items.COAL);
                
                if (matches) {
                    int toRemove = Math.min(remaining, stackInSlot.getCount());
                    // shrink lowers the inventory stack's count in place, which is what actually
                    // removes the items from the player.
                    stackInSlot.shrink(toRemove);
                    remaining -= toRemove;
                }
            }

            // Calculate total mana to add
            int manaPerUnit = (type == 0) ? MANA_PER_CHARCOAL : MANA_PER_COAL;
            // The int product is widened to float: 64 coal give 1280 mana.
            float manaToAdd = realCount * manaPerUnit;
            
            // Add mana to battery
            ManaBatteryItem.addMana(batteryStack, manaToAdd);

            // The result is the number of items burned, not the mana added.
            stack.push(new NumberValue(realCount));
            return 0;
        }

        // Reached when the battery operand is missing or is not an item stack value.
        stack.push(new NumberValue(0));
        return 0;
    }

    /**
     * No world effect; all work happens in execute.
     */
    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        // No static effect
    }
}
