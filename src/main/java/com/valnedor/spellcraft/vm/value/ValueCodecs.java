/*
 * Serialises any Value as a map whose "type" string picks the codec for that type's own fields.
 * Encoding maps the value's ValueType to a key, and decoding maps the key back to a codec.
 */
package com.valnedor.spellcraft.vm.value;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public class ValueCodecs {
    // Основной кодек, где каждое значение – это запись с полем "type"
    // Для этого используем dispatch
    public static final Codec<Value> CODEC = Codec.STRING.dispatch(
            "type",
            value -> switch (value.type()) {
                case NUMBER -> "number";
                case BOOLEAN -> "boolean";
                case STRING -> "string";
                case VECTOR -> "vector";
                case CELL_REFERENCE -> "cell_ref";
                case NULL -> "null";
                case MATRIX -> "matrix";
                case LIST -> "list";
                // ENTITY and ITEMSTACK reach this default and get the key unknown.
                default -> "unknown";
            },
            value -> switch (value) {
                case "number" -> NumberValue.CODEC;
                case "boolean" -> BooleanValue.CODEC;
                case "string" -> StringValue.CODEC;
                case "vector" -> VectorValue.CODEC;
                case "cell_ref" -> CellReference.CODEC;
                case "matrix" -> MatrixValue.CODEC;
                case "list" -> ListValue.CODEC;
                // The null key carries no fields, so a unit codec just rebuilds a NullValue.
                case "null" -> MapCodec.unit(new NullValue());
                // Any unrecognised key, unknown included, decodes to NullValue instead of failing.
                default -> MapCodec.unit(new NullValue());
            }
    );
}
