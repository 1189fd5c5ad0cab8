package com.valnedor.spellcraft.glyphs.arphmetic;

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

public class DivideGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // b is the top value, so a stack holding 7 then 2 (2 on top) pushes 7 / 2 = 3.5.
        double b = GlyphUtils.popDouble(stack);
        double a = GlyphUtils.popDouble(stack);
        // Dividing by zero pushes 0.0 instead of Infinity or NaN; -0.0 also compares equal to 0
        // here, so it gets the same result.
        if (b == 0) {
            stack.push(new NumberValue(0.0));
        } else {
            stack.push(new NumberValue(a / b));
        }
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
