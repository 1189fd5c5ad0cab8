/*
 * Pops a value and then a list beneath it, and pushes the list returned by append with that value
 * added; it returns 0 and has no world effect.
 */
package com.valnedor.spellcraft.glyphs.list;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.ListValue;
import com.valnedor.spellcraft.vm.value.NullValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class ListAppendGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Order matters: the element is on top and the list below it. An empty stack supplies
        // NullValue as the element and an empty list as the target.
        Value newVal = stack.isEmpty() ? new NullValue() : stack.pop();
        Value listVal = stack.isEmpty() ? ListValue.empty() : stack.pop();
        if (listVal instanceof ListValue list) {
            stack.push(list.append(newVal));
        } else {
            stack.push(ListValue.empty().append(newVal));
        }
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
