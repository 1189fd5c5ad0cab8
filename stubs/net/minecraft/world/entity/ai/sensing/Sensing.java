// Stand-in for Minecraft 1.21.1: Sensing, whether a mob can see another entity.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    /** True when no block stands between the mob's eyes and the other's eyes. */
    public boolean hasLineOfSight(Entity entity) {
        if (entity.level() != mob.level()) return false;
        return mob.level().clip(new ClipContext(mob.getEyePosition(), entity.getEyePosition(),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mob)).getType() == HitResult.Type.MISS;
    }
}
