/*
 * Pops an item-stack value and, if it holds a memory crystal, pushes the list that
 * MemoryCrystalItem.getList reads from it. An empty stack, a non-item value or an item that is not
 * a crystal pushes an empty list instead, so exactly one list is always pushed. Each outcome sends
 * a chat message when the effect sink has a player. applyEffect is empty.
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

public class MemoryGetListGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // The crystal value is consumed and never pushed back, so a later glyph that needs the
        // crystal must get it onto the stack again.
        Value top = stack.isEmpty() ? new NullValue() : stack.pop();

        if (top instanceof ItemStackValue itemStack) {
            ItemStack stackItem = itemStack.stack();

            if (!(stackItem.getItem() instanceof MemoryCrystalItem)) {
                // getPlayer is checked before each message because the sink may have no player. In
                // that case only the message is skipped, and the empty-list result still applies.
                if (effects.getPlayer() != null) {
                    effects.getPlayer().sendSystemMessage(net.minecraft.network.chat.Component.literal("❌ MemoryGetList: item is not a Memory Crystal!"));
                }
                stack.push(ListValue.empty());
                return 0;
            }

            ListValue list = MemoryCrystalItem.getList(stackItem);
            if (effects.getPlayer() != null) {
                // The message reports the element count, for example Size: 3 for a three-element
                // list.
                effects.getPlayer().sendSystemMessage(net.minecraft.network.chat.Component.literal(
                        "✅ List read! Size: " + list.elements().size()
                ));
            }
            stack.push(list);
            return 0;
        }

        // Also reached when the stack was empty, since the substituted NullValue fails the
        // ItemStackValue test.
        if (effects.getPlayer() != null) {
            effects.getPlayer().sendSystemMessage(net.minecraft.network.chat.Component.literal("❌ MemoryGetList: stack top is not ItemStackValue!"));
        }
        stack.push(ListValue.empty());
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
