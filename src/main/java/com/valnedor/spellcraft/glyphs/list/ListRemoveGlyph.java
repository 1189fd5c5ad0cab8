/*
 * Pops an index and then a list beneath it, and pushes the list that ListValue.remove returns for
 * that index; it returns 0 and has no world effect.
 */
package com.valnedor.spellcraft.glyphs.list;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.ListValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class ListRemoveGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // The index is on top; an empty stack gives index 0, and the cast truncates so 2.9 removes
        // at 2.
        double indexD = stack.isEmpty() ? 0 : stack.pop().asDouble();
        int index = (int)indexD;
        Value listVal = stack.isEmpty() ? ListValue.empty() : stack.pop();
        if (listVal instanceof ListValue list) {
            stack.push(list.remove(index));
        } else {
            stack.push(ListValue.empty());
        }
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
