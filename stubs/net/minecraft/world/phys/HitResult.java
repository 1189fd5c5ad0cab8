// Stand-in for Minecraft 1.21.1: HitResult, what a ray hit and where.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected HitResult(Vec3 location) {
    }

    public enum Type {
        MISS, BLOCK
    }
}
