// Stand-in for Minecraft 1.21.1: Mth, small maths helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static int ceil(double value) {
        return (int) Math.ceil(value);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }
}
