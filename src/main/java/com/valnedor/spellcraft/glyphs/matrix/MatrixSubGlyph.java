/*
 * Pops two matrices and pushes their cell-wise difference as a matrix of the same shape. A cell is
 * set only when it is set in the earlier-pushed matrix and clear in the later one. Non-matrix
 * operands or mismatched shapes push NullValue instead, so the stack always gains exactly one
 * value. applyEffect is empty.
 */
package com.valnedor.spellcraft.glyphs.matrix;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.MatrixValue;
import com.valnedor.spellcraft.vm.value.NullValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class MatrixSubGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // An empty stack supplies NullValue rather than throwing, and the type check below turns
        // that into a NullValue result. b is popped first because it was pushed last.
        Value bVal = stack.isEmpty() ? new NullValue() : stack.pop();
        Value aVal = stack.isEmpty() ? new NullValue() : stack.pop();

        if (!(aVal instanceof MatrixValue a) || !(bVal instanceof MatrixValue b)) {
            stack.push(new NullValue());
            return 0;
        }

        // Shapes must match exactly: a 2x3 matrix minus a 3x2 matrix pushes NullValue, even though
        // both hold six cells.
        if (a.rows() != b.rows() || a.cols() != b.cols()) {
            stack.push(new NullValue());
            return 0;
        }

        // Because the shapes match, the same flat index i addresses the same cell in both data
        // arrays, and rows*cols bounds the loop.
        byte[] resultData = new byte[a.rows() * a.cols()];
        for (int i = 0; i < resultData.length; i++) {
            // Only the exact byte 1 counts as set in a, so a cell holding 2 yields 0.
            byte va = a.data()[i];
            byte vb = b.data()[i];
            // A=1, B=0 → 1; else 0 (including B=1 or both 0 → 0)
            resultData[i] = (va == 1 && vb == 0) ? (byte) 1 : (byte) 0;
        }

        stack.push(new MatrixValue(a.rows(), a.cols(), resultData));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
