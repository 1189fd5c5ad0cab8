/*
 * Pops a replacement value and then a numeric index, and overwrites the value at that depth of
 * what remains. A successful call shrinks the stack by two. A missed index shrinks it by one,
 * because only the replacement is pushed back. There is no world effect.
 */
package com.valnedor.spellcraft.glyphs.stack;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.GlyphUtils;
import com.valnedor.spellcraft.vm.value.NullValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class ReplaceAtGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // When the stack is empty, NullValue serves as the replacement, so the glyph never pops
        // from an empty Deque here.
        Value newVal = stack.isEmpty() ? new NullValue() : stack.pop();
        int index = (int) GlyphUtils.popDouble(stack);
        if (index < 0 || index >= stack.size()) {
            stack.push(newVal);
            return 0;
        }

        // Worked case: with top-first [v, 1, a, b], v and 1 are popped, the list is [a, b], and
        // setting index 1 gives [a, v].
        List<Value> list = new ArrayList<>(stack);
        list.set(index, newVal);
        
        stack.clear();
        for (int i = list.size() - 1; i >= 0; i--) {
            stack.push(list.get(i));
        }
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
