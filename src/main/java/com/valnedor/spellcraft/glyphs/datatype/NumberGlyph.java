/*
 * Pushes the number stored in the executing cell onto the stack and reads nothing from the stack;
 * applyEffect does nothing.
 */
package com.valnedor.spellcraft.glyphs.datatype;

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

public class NumberGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // The value comes from the cell rather than the stack, so each run grows the stack by one.
        stack.push(new NumberValue(cell.getNumberValue()));
        return 0;
    }
    @Override public void applyEffect(ServerLevel level, @Nullable ServerPlayer caster, Vec3 target, double effectEfficiency) {}
}
