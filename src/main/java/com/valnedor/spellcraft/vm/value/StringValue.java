package com.valnedor.spellcraft.vm.value;

public record StringValue(String value) implements Value {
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
