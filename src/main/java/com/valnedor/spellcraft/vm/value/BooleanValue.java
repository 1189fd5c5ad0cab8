package com.valnedor.spellcraft.vm.value;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record BooleanValue(boolean value) implements Value {
    public static final MapCodec<BooleanValue> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Codec.BOOL.fieldOf("value").forGetter(BooleanValue::value)
            ).apply(instance, BooleanValue::new)
    );

    @Override
    public double asDouble() {
        // true reads as 1, false as 0.
        return value ? 1 : 0;
    }

    @Override
    public String asString() {
        return String.valueOf(value);
    }

    @Override
    public ValueType type() {
        return ValueType.BOOLEAN;
    }

    @Override
    public Value copy() {
        return this;
    }
}
