/*
 * Equality glyph: pops two numbers and pushes 1 if they are equal as doubles, else 0, returning 0;
 * applyEffect is empty.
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

public class EqualsGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // b is the top of the stack and a the value beneath it.
        double b = GlyphUtils.popDouble(stack);
        double a = GlyphUtils.popDouble(stack);
        // Exact comparison with no tolerance: 0.1+0.2 against 0.3 gives 0, NaN against NaN gives
        // 0, and -0.0 against 0.0 gives 1.
        stack.push(new NumberValue(a == b ? 1 : 0));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
    }
}
