package com.valnedor.spellcraft.vm.value;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record StringValue(String value) implements Value {
    public static final MapCodec<StringValue> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Codec.STRING.fieldOf("value").forGetter(StringValue::value)
            ).apply(instance, StringValue::new)
    );

    @Override
    public double asDouble() {
        // Text has no numeric meaning, so it reads as 0.
        return 0;
    }

    @Override
    public String asString() {
        return value;
    }

    @Override
    public ValueType type() {
        return ValueType.STRING;
    }

    @Override
    public Value copy() {
        return this;
    }
}
