// Stand-in for Minecraft 1.21.1: CollisionContext, who a shape is asked for; the stand-in's blocks are full cubes or nothing.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {
        };
    }
}
