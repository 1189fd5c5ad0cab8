/*
 * Stack helpers for glyphs that tolerate underflow: popping from an empty stack yields zero
 * instead of throwing, so a glyph missing operands runs with zeros.
 */
package com.valnedor.spellcraft.vm;

import com.valnedor.spellcraft.vm.value.BooleanValue;
import com.valnedor.spellcraft.vm.value.NumberValue;
import com.valnedor.spellcraft.vm.value.Value;
import com.valnedor.spellcraft.vm.value.ValueType;
import com.valnedor.spellcraft.vm.value.VectorValue;

import java.util.Deque;

import net.minecraft.world.phys.Vec3;

public class GlyphUtils {
    public static double popDouble(Deque<Value> stack) {
        if (stack.isEmpty()) return 0;
        return stack.pop().asDouble();
    }

    public static Value popValue(Deque<Value> stack) {
        if (stack.isEmpty()) return new NumberValue(0);
        return stack.pop();
    }

    /**
     * Booleans use their own value; any other value is true when its numeric form is non-zero, so
     * 0.0 is false and -1 is true.
     */
    public static boolean isTruthy(Value v) {
        if (v.type() == ValueType.BOOLEAN) {
            return ((BooleanValue) v).value();
        }
        return v.asDouble() != 0;
    }

    /** Pops a vec3 from the stack: either a VectorValue or 3 separate numbers (z on top). */
    public static Vec3 popVec3(Deque<Value> stack) {
        if (stack.isEmpty()) return Vec3.ZERO;
        Value top = stack.peek();
        if (top instanceof VectorValue v) {
            stack.pop();
            return new Vec3(v.x(), v.y(), v.z());
        }
        // Numbers are popped top-first, so pushing 1, 2, 3 gives x=1, y=2, z=3; missing entries
        // become 0.
        double z = popDouble(stack);
        double y = popDouble(stack);
        double x = popDouble(stack);
        return new Vec3(x, y, z);
    }
}
