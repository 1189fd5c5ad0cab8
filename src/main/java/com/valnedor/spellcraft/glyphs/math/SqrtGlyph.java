/*
 * Pops one number and pushes its square root, so 9 gives 3. applyEffect is empty, so the glyph
 * acts only on the stack.
 */
package com.valnedor.spellcraft.glyphs.math;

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

public class SqrtGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        double x = GlyphUtils.popDouble(stack);
        // Negative input pushes 0 instead of the NaN that Math.sqrt would return, so -4 gives 0.
        // NaN also fails the x >= 0 test and gives 0.
        stack.push(new NumberValue(x >= 0 ? Math.sqrt(x) : 0));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
