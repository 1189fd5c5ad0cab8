/*
 * Stateless placeholder that reads as 0.0 and "null"; ListValue.get and ValueCodecs fall back to
 * it.
 */
package com.valnedor.spellcraft.vm.value;

public record NullValue() implements Value {
    @Override
    public double asDouble() {
        return 0.0;
    }

    @Override
    public String asString() {
        return "null";
    }

    @Override
    public ValueType type() {
        return ValueType.NULL;
    }

    @Override
    public Value copy() {
        return this;
    }
}
