// Stand-in for Minecraft 1.21.1: NumericTag, a number tag (booleans are stored as the byte 0 or 1).
package net.minecraft.nbt;

public record NumericTag(Number value) implements Tag {
    @Override
    public String toString() {
        return value.toString();
    }
}
