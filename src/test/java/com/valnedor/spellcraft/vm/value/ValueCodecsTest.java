/*
 * Checks two things. First, each Value kind survives a round trip through ValueCodecs.CODEC: a
 * JSON object tagged with a "type" field that decodes back to an equal value. Second, it checks
 * the size and shape rules of ListValue and MatrixValue.
 */
package com.valnedor.spellcraft.vm.value;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ValueCodecsTest {

    @Test
    void valuesRoundTripThroughTheDispatchCodec() {
        List<Value> values = List.of(new NumberValue(2.5), new BooleanValue(true), new StringValue("hi"), new VectorValue(1, -2, 3.25),
                new CellReference(-1, 4), MatrixValue.fromBinaryString(2, 2, "1011"), new NullValue());
        for (Value v : values) {
            JsonElement json = ValueCodecs.CODEC.encode(v);
            // The JSON text is the assertion message, so a failing case shows what was written.
            assertEquals(v, ValueCodecs.CODEC.decode(json), json.toString());
        }
        assertEquals("number", ValueCodecs.CODEC.encode(new NumberValue(1)).getAsJsonObject().get("type").getAsString());
        // Types without a codec of their own are written as "unknown" and read back as null.
        assertEquals(new NullValue(), ValueCodecs.CODEC.decode(ValueCodecs.CODEC.encode(new ItemStackValue(ItemStack.EMPTY))));

        // A list keeps its elements, a list inside it too.
        ListValue list = ListValue.empty().append(new NumberValue(1)).append(ListValue.empty().append(new BooleanValue(false)));
        assertEquals(list, ValueCodecs.CODEC.decode(ValueCodecs.CODEC.encode(list)));
    }

    @Test
    void listAndMatrixLimits() {
        List<Value> full = new ArrayList<>();
        for (int i = 0; i < ListValue.MAX_SIZE; i++) full.add(new NumberValue(i));
        ListValue list = new ListValue(full);
        // A list holding exactly MAX_SIZE elements is full: append returns the same instance, and
        // the constructor rejects MAX_SIZE + 1 elements.
        assertSame(list, list.append(new NumberValue(0)));
        full.add(new NumberValue(0));
        assertThrows(IllegalArgumentException.class, () -> new ListValue(full));
        // Index MAX_SIZE is one past the end, so remove leaves the list as it is. Removing index 0
        // gives a list one shorter, and a negative index reads as NullValue.
        assertSame(list, list.remove(ListValue.MAX_SIZE));
        assertEquals(ListValue.MAX_SIZE - 1, list.remove(0).elements().size());
        assertEquals(new NullValue(), list.get(-1));

        // A 2×3 matrix needs 6 bytes, so 5 is refused; "12" has the right length for 1×2 but a
        // digit other than 0 or 1.
        assertThrows(IllegalArgumentException.class, () -> new MatrixValue(2, 3, new byte[5]));
        assertThrows(IllegalArgumentException.class, () -> MatrixValue.fromBinaryString(1, 2, "12"));
        MatrixValue m = MatrixValue.fromBinaryString(2, 3, "100001");
        assertEquals(1, m.get(1, 2));
        // set returns a changed matrix and leaves m alone, so m still reads 1 at (1,2).
        assertEquals(0, m.set(1, 2, (byte) 0).get(1, 2));
        assertEquals(1, m.get(1, 2));
        assertEquals(2.0, m.asDouble());
    }
}
