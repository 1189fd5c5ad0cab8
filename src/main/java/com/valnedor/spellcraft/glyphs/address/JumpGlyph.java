/*
 * Redirects execution: execute pops a value and, if it is a cell reference, asks the effect sink
 * to jump to that row and column; otherwise it returns -1, and applyEffect does nothing.
 */
package com.valnedor.spellcraft.glyphs.address;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.grid.Position;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.CellReference;
import com.valnedor.spellcraft.vm.value.Value;
import com.valnedor.spellcraft.vm.value.ValueType;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class JumpGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // An empty stack returns -1 without popping.
        if (stack.isEmpty()) return -1;
        Value v = stack.pop();
        // The type tag is checked before the cast; a value of another type is still popped and
        // lost.
        if (v.type() != ValueType.CELL_REFERENCE) return -1;
        CellReference ref = (CellReference) v;
        effects.jumpTo(new Position(ref.row(), ref.col()));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) { }
}
