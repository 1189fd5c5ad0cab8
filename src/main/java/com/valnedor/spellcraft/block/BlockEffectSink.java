/*
 * Links the spell VM to the world when a spell runs from a block. Effects land at the block centre
 * with no caster, and mana comes from the battery slots of the item handler passed in. Mana is
 * summed across slots BATTERY_SLOT_START up to TOTAL_SLOTS and consumed by draining those
 * batteries in slot order.
 */
package com.valnedor.spellcraft.block;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.item.ManaBatteryItem;
import com.valnedor.spellcraft.registry.GlyphRegistry;
import com.valnedor.spellcraft.vm.EffectSink;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.IItemHandler;

public class BlockEffectSink implements EffectSink {

    private final ServerLevel level;
    private final BlockPos blockPos;
    private final IItemHandler inventory; // Basically SpellExecutorBlockEntity (inventory)

    public BlockEffectSink(ServerLevel level, BlockPos blockPos, IItemHandler inventory) {
        this.level = level;
        this.blockPos = blockPos;
        this.inventory = inventory;
    }

    @Override
    public void fire(String glyphId, double power) {
        // Ids not found in GlyphRegistry are ignored, so firing an unknown glyph does nothing.
        Glyph glyph = GlyphRegistry.get(glyphId);
        if (glyph != null) {
            glyph.applyEffect(level, null, getSourcePos(), power);
        }
    }

    @Nullable
    @Override
    public ServerPlayer getPlayer() {
        return null; //Когда тыкают на блок может быть под контролем не игрока, так что по дефолту null
    }

    @Override
    public ServerLevel getLevel() {
        return level;
    }

    @Override
    public Vec3 getSourcePos() {
        return Vec3.atCenterOf(blockPos);
    }

    @Override
    public double getMana() {
        double total = 0;
        // Covers slots 1 to 16; the paper slot 0 and any non-battery item add nothing to the
        // total.
        for (int i = SpellExecutorBlockEntity.BATTERY_SLOT_START; i < SpellExecutorBlockEntity.TOTAL_SLOTS; i++) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (stack.getItem() instanceof ManaBatteryItem) {
                total += ManaBatteryItem.getManaStored(stack);
            }
        }
        return total;
    }

    @Override
    public double getMaxMana() {
        return ManaBatteryItem.MAX_MANA * SpellExecutorBlockEntity.BATTERY_SLOT_COUNT;  // 3200
    }

    @Override
    public boolean consumeMana(double amount) {
        // A zero or negative request succeeds without touching any battery.
        if (amount <= 0) return true;
        // Batteries short of the whole amount fail before any is drawn.
        if (getMana() < amount) return false;
        double remaining = amount;

        // Each battery gives min(remaining, stored). Asking for 150 with 100 in slot 1 and 80 in
        // slot 2 empties slot 1, takes 50 from slot 2, then stops because remaining is 0.
        for (int i = SpellExecutorBlockEntity.BATTERY_SLOT_START;
             i < SpellExecutorBlockEntity.TOTAL_SLOTS && remaining > 0; i++) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (stack.getItem() instanceof ManaBatteryItem) {
                float stored = ManaBatteryItem.getManaStored(stack);
                if (stored > 0) {
                    float toTake = (float) Math.min(remaining, stored);
                    ManaBatteryItem.extractMana(stack, toTake);
                    remaining -= toTake;
                }
            }
        }
        return remaining <= 0;
    }
}
