/*
 * Logical AND glyph: pops two numbers and pushes 1 when both are non-zero, else 0, returning 0
 * from execute; it has no world effect.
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

public class AndGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // The top of the stack is the second operand, so it is popped first; for AND the order
        // does not change the result.
        double b = GlyphUtils.popDouble(stack);
        double a = GlyphUtils.popDouble(stack);
        // Any non-zero value counts as true, including negatives and NaN: a=-2, b=0.5 gives 1;
        // a=3, b=0 gives 0.
        stack.push(new NumberValue(a != 0 && b != 0 ? 1 : 0));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
    }
}
