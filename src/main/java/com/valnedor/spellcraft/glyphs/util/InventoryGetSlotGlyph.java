/*
 * Pops a slot number and pushes the item in that slot of the player's inventory as an
 * ItemStackValue. NullValue is pushed instead when the effect sink has no player or the slot lies
 * outside the main inventory. The index is always popped before anything is pushed, and there is
 * no world effect.
 */
package com.valnedor.spellcraft.glyphs.util;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.GlyphUtils;
import com.valnedor.spellcraft.vm.value.ItemStackValue;
import com.valnedor.spellcraft.vm.value.NullValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.phys.Vec3;

public class InventoryGetSlotGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        ServerPlayer player = effects.getPlayer();
        // Without a player, the index is still popped and NullValue takes its place.
        if (player == null) {
            GlyphUtils.popDouble(stack);
            stack.push(new NullValue());
            return 0;
        }

        // The int cast truncates toward zero: 4.8 reads slot 4, and -0.5 becomes 0 and reads slot
        // 0.
        int slot = (int) GlyphUtils.popDouble(stack);

        // Only the 36 main inventory and hotbar slots are readable
        if (slot >= 0 && slot < Inventory.INVENTORY_SIZE) {
            // An empty slot yields an ItemStackValue holding the empty stack, not NullValue.
            stack.push(new ItemStackValue(player.getInventory().getItem(slot)));
            return 0;
        } else {
            stack.push(new NullValue());
            return 0;
        }
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
