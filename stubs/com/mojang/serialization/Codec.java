// Stand-in for DataFixerUpper's com.mojang.serialization.Codec: a small working replacement that
// encodes to and decodes from gson JSON, with only the members SpellCraft calls.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    JsonElement encode(A value);

    A decode(JsonElement json);

    /**
     * Failures surface as exceptions thrown by gson or the given functions, where DataFixerUpper
     * returns a DataResult error.
     */
    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(JsonElement json) {
                return decoder.apply(json);
            }
        };
    }

    Codec<Boolean> BOOL = of(JsonPrimitive::new, JsonElement::getAsBoolean);
    Codec<Byte> BYTE = of(JsonPrimitive::new, JsonElement::getAsByte);
    Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);
    Codec<Float> FLOAT = of(JsonPrimitive::new, JsonElement::getAsFloat);
    Codec<Double> DOUBLE = of(JsonPrimitive::new, JsonElement::getAsDouble);
    Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);

    static <A> Codec<List<A>> list(Codec<A> element) {
        return of(list -> {
            JsonArray array = new JsonArray();
            for (A a : list) array.add(element.encode(a));
            return array;
        }, json -> {
            List<A> list = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) list.add(element.decode(e));
            return List.copyOf(list);
        });
    }

    default Codec<List<A>> listOf() {
        return list(this);
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(b -> encode(from.apply(b)), json -> to.apply(decode(json)));
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((value, object) -> object.add(name, encode(value)), object -> {
            // This stub throws here; DataFixerUpper gives a DataResult error with the same text
            // instead.
            if (!object.has(name)) throw new IllegalStateException("No key " + name + " in " + object);
            return decode(object.get(name));
        });
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        // The field is always written; DataFixerUpper leaves it out when the value equals the
        // default.
        return MapCodec.of((value, object) -> object.add(name, encode(value)),
                object -> object.has(name) ? decode(object.get(name)) : defaultValue);
    }

    /**
     * The type name goes under typeKey, and the value's own fields beside it in the same object.
     */
    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
                                  Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return of(value -> {
            A key = type.apply(value);
            JsonObject object = new JsonObject();
            object.add(typeKey, encode(key));
            ((MapCodec<E>) codec.apply(key)).encode(value, object);
            return object;
        }, json -> {
            JsonObject object = json.getAsJsonObject();
            return codec.apply(decode(object.get(typeKey))).decode(object);
        });
    }
}
