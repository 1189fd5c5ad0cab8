// Stand-in for Minecraft 1.21.1: a status effect kind (invisibility, ...).
package net.minecraft.world.effect;

public class MobEffect {
    private final String name;

    public MobEffect(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
