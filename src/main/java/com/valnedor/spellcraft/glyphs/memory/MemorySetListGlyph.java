/*
 * Pops a list and then an item-stack value beneath it. When the item is a memory crystal, it
 * writes the list onto it with MemoryCrystalItem.setList and pushes the crystal back, so writes
 * can be chained. On any failure it pushes the list back instead, and the popped item value is
 * dropped. Chat messages report each outcome when the sink has a player. applyEffect is empty.
 */
package com.valnedor.spellcraft.glyphs.memory;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.item.MemoryCrystalItem;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.ItemStackValue;
import com.valnedor.spellcraft.vm.value.ListValue;
import com.valnedor.spellcraft.vm.value.NullValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class MemorySetListGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // 1. Pull the list from the stack (may be any Value, but we expect ListValue)
        Value val = stack.isEmpty() ? ListValue.empty() : stack.pop();
        // A top value that is not a list is discarded and replaced by an empty list. So a number
        // on top stores an empty list on the crystal rather than failing.
        ListValue list = val instanceof ListValue lv ? lv : ListValue.empty();

        // 2. Pull the crystal
        Value itemVal = stack.isEmpty() ? new NullValue() : stack.pop();
        // The crystal must sit below the list. If the operands are reversed, the crystal is popped
        // as the list and becomes an empty list. The list is then popped here, fails this check,
        // and an empty list is pushed.
        if (itemVal instanceof ItemStackValue itemStack) {
            ItemStack stackItem = itemStack.stack();
            if (!(stackItem.getItem() instanceof MemoryCrystalItem)) {
                if (effects.getPlayer() != null) {
                    effects.getPlayer().sendSystemMessage(net.minecraft.network.chat.Component.literal("❌ MemorySetList: item is not a Memory Crystal!"));
                }
                stack.push(list); // restore list
                return 0;
            }

            // 3. Write the list to the crystal
            MemoryCrystalItem.setList(stackItem, list);

            // The message reports how many elements were stored, for example Size: 0 when a
            // non-list was replaced by an empty list.
            if (effects.getPlayer() != null) {
                effects.getPlayer().sendSystemMessage(net.minecraft.network.chat.Component.literal(
                        "✅ List written! Size: " + list.elements().size()
                ));
            }

            // 4. Return the crystal to the stack
            stack.push(itemStack);
            return 0;
        }

        // Also reached when only one value was on the stack, since the empty stack supplies
        // NullValue for the item.
        if (effects.getPlayer() != null) {
            effects.getPlayer().sendSystemMessage(net.minecraft.network.chat.Component.literal("❌ MemorySetList: stack top is not ItemStackValue!"));
        }
        // Push the list back
        stack.push(list);
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
