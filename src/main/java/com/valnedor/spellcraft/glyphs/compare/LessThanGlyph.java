/*
 * Compares two numbers taken from the stack and pushes 1 when the lower one is smaller than the
 * top one, otherwise 0; applyEffect does nothing.
 */
package com.valnedor.spellcraft.glyphs.compare;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.GlyphUtils;
import com.valnedor.spellcraft.vm.value.NumberValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class LessThanGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // The top value is the right operand, so it is popped first: with 3 pushed and then 7, a
        // is 3 and b is 7, so 1 is pushed.
        double b = GlyphUtils.popDouble(stack);
        double a = GlyphUtils.popDouble(stack);
        stack.push(new NumberValue(a < b ? 1 : 0));
        return 0;
    }
    @Override public void applyEffect(ServerLevel level, @Nullable ServerPlayer caster, Vec3 target, double effectEfficiency) {}
}
