// Stand-in for Minecraft 1.21.1: ClipContext, a ray from one point to another and what stops it.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

/** The stand-in knows only the settings its callers use: collision shapes stop the ray, fluids do not. */
public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, CollisionContext collisionContext) {
        this.from = from;
        this.to = to;
    }

    /** The entity the ray is cast for (the stand-in's shapes do not depend on it). */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this(from, to, block, fluid, CollisionContext.empty());
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    /** Which block shape stops the ray: COLLIDER, the collision shape (blocks with none are passed). */
    public enum Block {
        COLLIDER
    }

    /** Which fluids stop the ray: NONE, none. */
    public enum Fluid {
        NONE
    }
}
