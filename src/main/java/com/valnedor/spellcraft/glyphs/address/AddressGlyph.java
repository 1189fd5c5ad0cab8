/*
 * Pushes a reference to the cell that is running: execute reads the cell's position and pushes its
 * row and column as a CellReference, which JumpGlyph can later pop; applyEffect does nothing.
 */
package com.valnedor.spellcraft.glyphs.address;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.grid.Position;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.CellReference;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class AddressGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        Position pos = cell.getPosition();
        stack.push(new CellReference(pos.row(), pos.col()));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        // no-op
    }
}
