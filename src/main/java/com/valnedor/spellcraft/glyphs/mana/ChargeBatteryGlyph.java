/*
 * Moves mana from the casting player into a mana battery item taken from the stack. It pops an
 * amount and then an item value, then pushes one number: the mana actually charged, or 0 when the
 * item is not a ManaBatteryItem stack or there is no player. The charge comes from
 * ManaHelper.consumePersonalMana, and only that returned amount is added to the battery.
 */
package com.valnedor.spellcraft.glyphs.mana;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.item.ManaBatteryItem;
import com.valnedor.spellcraft.mana.ManaHelper;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.ItemStackValue;
import com.valnedor.spellcraft.vm.value.NullValue;
import com.valnedor.spellcraft.vm.value.NumberValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class ChargeBatteryGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Pop Amount
        Value amountVal = stack.isEmpty() ? new NumberValue(0) : stack.pop();
        // A missing operand becomes an amount of 0; the value is narrowed to float only when mana
        // is consumed.
        double amount = amountVal.asDouble();

        // Pop Item
        Value itemVal = stack.isEmpty() ? new NullValue() : stack.pop();

        // Both operands are already popped, so each early exit leaves exactly one 0 in their
        // place.
        if (!(itemVal instanceof ItemStackValue)) {
            stack.push(new NumberValue(0));
            return 0;
        }

        ItemStack stackItem = ((ItemStackValue) itemVal).stack();

        if (!(stackItem.getItem() instanceof ManaBatteryItem)) {
            stack.push(new NumberValue(0));
            return 0;
        }

        ServerPlayer player = effects.getPlayer();
        if (player == null) {
            stack.push(new NumberValue(0));
            return 0;
        }

        // The battery receives what consumePersonalMana returns, not the requested amount, so it
        // gains only what the player gave up.
        float charged = ManaHelper.consumePersonalMana(player, (float) amount);
        // A result of 0 or less skips addMana but is still pushed as the result.
        if (charged > 0) {
            ManaBatteryItem.addMana(stackItem, charged);
        }

        stack.push(new NumberValue(charged));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        // No static effect
    }
}
