// Stand-in for Minecraft 1.21.1: PathNavigation; here a mob walks straight at its goal (no path finding).
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    /** How near (horizontally) counts as arrived, in blocks. */
    private static final double ARRIVED = 0.5;

    private final Mob mob;
    @Nullable
    private Vec3 destination;
    @Nullable
    private Entity targetEntity;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        this.destination = new Vec3(x, y, z);
        this.targetEntity = null;
        this.speedModifier = speed;
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        this.destination = null;
        this.targetEntity = entity;
        this.speedModifier = speed;
        return true;
    }

    public void stop() {
        destination = null;
        targetEntity = null;
    }

    public boolean isDone() {
        return destination == null && targetEntity == null;
    }

    /**
     * One step of MOVEMENT_SPEED × speed blocks toward the goal, in the horizontal plane; done on
     * arrival at a place. Following an entity goes on until stopped, halting beside it.
     */
    public void tick() {
        if (targetEntity != null && !targetEntity.isAlive()) stop();
        if (isDone()) return;
        Vec3 goal = targetEntity != null ? targetEntity.position() : destination;
        double dx = goal.x - mob.getX();
        double dz = goal.z - mob.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);
        double keep = targetEntity != null ? (mob.getBbWidth() + targetEntity.getBbWidth()) / 2.0 : ARRIVED;
        if (distance <= keep) {
            if (destination != null) stop();
            return;
        }
        double step = Math.min(mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier, distance - keep * 0.5);
        mob.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        mob.setPos(mob.getX() + dx / distance * step, mob.getY(), mob.getZ() + dz / distance * step);
    }
}
