/*
 * Immutable row/column pair used as a VM value, serialised through CODEC as an object with the
 * integer fields row and col.
 */
package com.valnedor.spellcraft.vm.value;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record CellReference(int row, int col) implements Value {
    public static final MapCodec<CellReference> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Codec.INT.fieldOf("row").forGetter(CellReference::row),
                    Codec.INT.fieldOf("col").forGetter(CellReference::col)
            ).apply(instance, CellReference::new)
    );

    @Override
    public double asDouble() {
        // A cell reference has no numeric meaning, so every one converts to 0.
        return 0;
    }

    @Override
    public String asString() {
        // For row 2 and col 5 this yields cell(2,5).
        return "cell(" + row + "," + col + ")";
    }

    @Override
    public ValueType type() {
        return ValueType.CELL_REFERENCE;
    }

    @Override
    public Value copy() {
        return this;
    }
}
