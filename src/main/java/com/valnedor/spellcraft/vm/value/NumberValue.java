package com.valnedor.spellcraft.vm.value;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record NumberValue(double value) implements Value {
    public static final MapCodec<NumberValue> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Codec.DOUBLE.fieldOf("value").forGetter(NumberValue::value)
            ).apply(instance, NumberValue::new)
    );

    @Override
    public double asDouble() {
        return value;
    }

    @Override
    public String asString() {
        return String.valueOf(value);
    }

    @Override
    public ValueType type() {
        return ValueType.NUMBER;
    }

    @Override
    public Value copy() {
        return this;
    }
}
