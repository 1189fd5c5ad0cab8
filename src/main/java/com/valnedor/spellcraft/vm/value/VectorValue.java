/*
 * Three-component double vector used as a VM value, serialised as an object with the fields x, y
 * and z.
 */
package com.valnedor.spellcraft.vm.value;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record VectorValue(double x, double y, double z) implements Value {

    public static final MapCodec<VectorValue> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Codec.DOUBLE.fieldOf("x").forGetter(VectorValue::x),
                    Codec.DOUBLE.fieldOf("y").forGetter(VectorValue::y),
                    Codec.DOUBLE.fieldOf("z").forGetter(VectorValue::z)
            ).apply(instance, VectorValue::new)
    );

    @Override
    public double asDouble() {
        // The numeric view is the Euclidean length: (3, 4, 0) gives 5.
        return Math.sqrt(x * x + y * y + z * z);
    }

    @Override
    public String asString() {
        // Each component is formatted with two decimals in the default locale, so (1, 0.5, 0)
        // shows as (1.00, 0.50, 0.00).
        return String.format("(%.2f, %.2f, %.2f)", x, y, z);
    }

    @Override
    public ValueType type() {
        return ValueType.VECTOR;
    }

    @Override
    public Value copy() {
        // All fields are primitives, so returning this instance serves as a copy.
        return this;
    }
}
