/*
 * Splits a vector value on the stack into three number values, so component-wise glyphs can
 * consume it.
 */
package com.valnedor.spellcraft.glyphs.vector;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.NumberValue;
import com.valnedor.spellcraft.vm.value.Value;
import com.valnedor.spellcraft.vm.value.VectorValue;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Unpacks a vector to three separate numbers: [vector] → [x] [y] [z]
 */
public class VecUnpackGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // An empty stack is treated as a zero vector, so this glyph always pushes exactly three
        // numbers.
        Value v = stack.isEmpty() ? new VectorValue(0.0, 0.0, 0.0) : stack.pop();
        if (v instanceof VectorValue vec) {
            // z is pushed last and ends on top, the same order as three separately pushed
            // components.
            stack.push(new NumberValue(vec.x()));
            stack.push(new NumberValue(vec.y()));
            stack.push(new NumberValue(vec.z()));
        } else {
            stack.push(new NumberValue(0.0));
            stack.push(new NumberValue(0.0));
            stack.push(new NumberValue(0.0));
        }
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
    }
}
