/*
 * Common contract for VM values: a numeric view, a text view, a type tag and a copy.
 */
package com.valnedor.spellcraft.vm.value;

public interface Value {
    double asDouble();

    String asString();

    ValueType type();

    Value copy();
}
