// Stand-in for Minecraft 1.21.1: RandomLookAroundGoal, a mob now and then turns to a random direction.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

/**
 * Eases yaw 10% a tick toward a random angle; Minecraft sets a look target through its look
 * control instead.
 */
public class RandomLookAroundGoal extends Goal {
    private final Mob mob;
    private float wantedYRot;
    private int lookTime;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return mob.getRandom().nextFloat() < 0.02F;
    }

    @Override
    public boolean canContinueToUse() {
        return lookTime >= 0;
    }

    @Override
    public void start() {
        wantedYRot = mob.getRandom().nextFloat() * 360.0F - 180.0F;
        lookTime = 20 + mob.getRandom().nextInt(20);
    }

    @Override
    public void tick() {
        lookTime--;
        mob.setYRot(mob.getYRot() + (wantedYRot - mob.getYRot()) * 0.1F);
    }
}
