/*
 * Logical NOT glyph: pops one number and pushes 1 if it is zero, otherwise 0, returning 0; it has
 * no world effect.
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

public class NotGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        double a = GlyphUtils.popDouble(stack);
        // Only exact zero maps to 1: 0 and -0.0 give 1, while 0.001, -3 and NaN give 0.
        stack.push(new NumberValue(a == 0 ? 1 : 0));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
    }
}
