/*
 * Pushes Euler's number onto the stack without popping anything, so the stack grows by one and the
 * glyph works even on an empty stack.
 */
package com.valnedor.spellcraft.glyphs.math;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.NumberValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/** Math constant e (2.718...). Argument count: 0. */
public class EGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Math.E is the closest double to e, about 2.718281828459045. Feeding it to the natural
        // log glyph gives 1.
        stack.push(new NumberValue(Math.E));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
