/*
 * Pops a numeric index and moves the value at that depth of the remaining stack to the top,
 * keeping every other value in order. An out-of-range index leaves the rest of the stack
 * unchanged. There is no world effect.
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

public class OverGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // The int cast truncates toward zero, so 1.9 selects depth 1; depth 0 is the value that is
        // now on top.
        int index = (int) GlyphUtils.popDouble(stack);
        if (index < 0 || index >= stack.size()) return 0;
        
        // Copying the Deque lists it head first, so list index 0 is the top. With top-first [a, b,
        // c] and index 2, removing c and inserting it at 0 gives [c, a, b].
        List<Value> list = new ArrayList<>(stack);
        Value v = list.remove(index);
        list.add(0, v);
        
        stack.clear();
        // Pushing from the last element back to the first rebuilds the stack with list index 0 on
        // top again.
        for (int i = list.size() - 1; i >= 0; i--) {
            stack.push(list.get(i));
        }
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
