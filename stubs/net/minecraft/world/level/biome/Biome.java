// Stand-in for Minecraft 1.21.1: Biome; the stand-in's level is one biome throughout, known by its key.
package net.minecraft.world.level.biome;

public class Biome {
}
