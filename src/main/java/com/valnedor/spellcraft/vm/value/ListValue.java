/*
 * Immutable list of VM values capped at MAX_SIZE entries. Each editing method copies the elements
 * into an ArrayList, edits the copy and builds a new ListValue, so no existing instance changes.
 * Elements are serialised through ValueCodecs.CODEC, so lists can hold other values, including
 * lists.
 */
package com.valnedor.spellcraft.vm.value;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

public record ListValue(List<Value> elements) implements Value {
    public static final int MAX_SIZE = 128;

    public static final MapCodec<ListValue> CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    Codec.list(ValueCodecs.CODEC).fieldOf("elements").forGetter(ListValue::elements)
            ).apply(instance, ListValue::new)
    );

    /**
     * Rejects more than 128 elements, then List.copyOf keeps an unmodifiable copy so later edits
     * to the caller's list cannot reach this value; List.copyOf also throws on null elements.
     */
    public ListValue {
        if (elements.size() > MAX_SIZE)
            throw new IllegalArgumentException("List too large");
        elements = List.copyOf(elements);
    }

    @Override
    public double asDouble() {
        return elements.size();
    }

    @Override
    public String asString() {
        return elements.toString();
    }

    @Override
    public ValueType type() {
        return ValueType.LIST;
    }

    @Override
    public Value copy() {
        return this;
    } // элементы неизменяемы, поэтому список можно разделить

    // Фабричный метод
    public static ListValue empty() {
        return new ListValue(List.of());
    }

    // Добавление элемента с учётом лимита
    public ListValue append(Value v) {
        List<Value> newList = new ArrayList<>(elements);
        // A full list is returned unchanged instead of throwing, so appending to a 128-element
        // list drops v.
        if (newList.size() >= MAX_SIZE) return this;
        newList.add(v);
        return new ListValue(newList);
    }

    // Удаление по индексу (безопасно)
    public ListValue remove(int index) {
        List<Value> newList = new ArrayList<>(elements);
        // An index outside 0..size-1 leaves the list as it is and returns this.
        if (index >= 0 && index < newList.size()) {
            newList.remove(index);
            return new ListValue(newList);
        }
        return this;
    }

    // Получение с проверкой
    public Value get(int index) {
        if (index >= 0 && index < elements.size()) {
            return elements.get(index);
        }
        // An out-of-range read yields a fresh NullValue instead of an exception.
        return new NullValue();
    }
}
