// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec: the fields of a value written
// into and read from a gson JsonObject.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface MapCodec<A> {
    void encode(A value, JsonObject object);

    /**
     * Decoding returns the value itself and reads only a gson JsonObject, unlike DataFixerUpper,
     * where decoding yields a DataResult that can carry an error.
     */
    A decode(JsonObject object);

    static <A> MapCodec<A> of(BiConsumer<A, JsonObject> encoder, Function<JsonObject, A> decoder) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject object) {
                encoder.accept(value, object);
            }

            @Override
            public A decode(JsonObject object) {
                return decoder.apply(object);
            }
        };
    }

    static <A> MapCodec<A> unit(A value) {
        return of((v, object) -> { }, object -> value);
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    default Codec<A> codec() {
        return Codec.of(value -> {
            JsonObject object = new JsonObject();
            encode(value, object);
            return object;
        }, json -> decode(json.getAsJsonObject()));
    }
}
