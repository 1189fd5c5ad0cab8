/*
 * Pops an upper bound and then a lower bound, and truncates both to int. It pushes a uniform
 * random integer from the inclusive range between them. applyEffect is empty.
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

public class RandomIntGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        double maxD = GlyphUtils.popDouble(stack);
        double minD = GlyphUtils.popDouble(stack);
        // The casts truncate toward zero, so 2.9 becomes 2 and -1.7 becomes -1.
        int min = (int) minD, max = (int) maxD;
        // Reversed bounds are swapped so the range stays valid: popping max 1 and min 5 draws from
        // 1 to 5.
        if (min > max) {
            int tmp = min;
            min = max;
            max = tmp;
        }
        // The +1 makes max reachable: for min 3 and max 5, Math.random()*3 truncates to 0, 1 or 2,
        // giving 3 to 5.
        stack.push(new NumberValue(min + (int)(Math.random() * (max - min + 1))));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
