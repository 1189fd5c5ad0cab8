// Stand-in for Minecraft 1.21.1: the category a sound is played in.
package net.minecraft.sounds;

public enum SoundSource {
    WEATHER, HOSTILE, NEUTRAL, PLAYERS
}
