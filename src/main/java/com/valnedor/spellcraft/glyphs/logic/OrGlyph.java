/*
 * Logical OR glyph: pops two numbers and pushes 0 only when both are zero, else 1, returning 0;
 * applyEffect does nothing.
 */
package com.valnedor.spellcraft.glyphs.logic;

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

public class OrGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // b is the top of the stack and a the value beneath it.
        double b = GlyphUtils.popDouble(stack);
        double a = GlyphUtils.popDouble(stack);
        // Any non-zero operand, including NaN, gives 1: a=0, b=-4 gives 1; a=0, b=0 gives 0.
        stack.push(new NumberValue(a == 0 && b == 0 ? 0 : 1));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
    }
}
