/*
 * Pops a numeric index and deletes the value at that depth of the remaining stack, leaving the
 * others in their order. An index outside the stack deletes nothing, but the index itself stays
 * consumed.
 */
package com.valnedor.spellcraft.glyphs.stack;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.GlyphUtils;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class RemoveAtGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        int index = (int) GlyphUtils.popDouble(stack);
        // The index is checked against the stack after the pop. With top-first [a, b, c], index 1
        // removes b and leaves [a, c]; 3 or -1 removes nothing.
        if (index < 0 || index >= stack.size()) return 0;

        List<Value> list = new ArrayList<>(stack);
        list.remove(index);
        
        stack.clear();
        // Pushing in reverse puts the first list element back on top, so the surviving values keep
        // their original order.
        for (int i = list.size() - 1; i >= 0; i--) {
            stack.push(list.get(i));
        }
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
