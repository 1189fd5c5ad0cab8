/*
 * Builds a cell reference from two numbers: execute pops y, then x, floors each into a row and a
 * column, and pushes the resulting CellReference; applyEffect does nothing.
 */
package com.valnedor.spellcraft.glyphs.address;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.GlyphUtils;
import com.valnedor.spellcraft.vm.value.CellReference;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class AddressFromXYGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Because y is popped first, x must be pushed before y.
        double y = GlyphUtils.popDouble(stack);
        double x = GlyphUtils.popDouble(stack);
        // Flooring differs from an int cast for negatives: -0.5 becomes -1 here, where (int) -0.5
        // would give 0.
        int row = (int) Math.floor(y);
        int col = (int) Math.floor(x);
        stack.push(new CellReference(row, col));
        return 0;
    }
    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        // no-op
    }
}
