// Stand-in for Minecraft 1.21.1: DifficultyInstance, how hard the game is at a place and time.
package net.minecraft.world;

public class DifficultyInstance {
    private final float effectiveDifficulty;

    /**
     * The stand-in's rule: the world's base difficulty (2 for normal) grows by up to half of itself over
     * the first hundred days (2 400 000 ticks) of day time.
     */
    public DifficultyInstance(float baseDifficulty, long dayTime) {
        float age = Math.min(1f, Math.max(0f, dayTime / 2_400_000f));
        this.effectiveDifficulty = baseDifficulty * (1f + 0.5f * age);
    }

    public float getEffectiveDifficulty() {
        return effectiveDifficulty;
    }
}
