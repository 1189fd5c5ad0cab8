// Stand-in for Minecraft 1.21.1: Tag, a value in the named binary tag tree (compound, string or number here).
package net.minecraft.nbt;

public interface Tag {
}
