// Stand-in for Minecraft 1.21.1: ShulkerBullet, flies (toward its target if it has one) and hurts what it hits.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ShulkerBullet extends Projectile {
    private static final float DAMAGE = 4.0F;
    /** Bullets that hit nothing are gone after this many ticks. */
    private static final int LIFETIME = 300;

    @Nullable
    private Entity finalTarget;

    public ShulkerBullet(EntityType<? extends ShulkerBullet> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    /** The axis is the one along which the bullet first moves in the game; here only the motion set later counts. */
    public ShulkerBullet(Level level, LivingEntity shooter, @Nullable Entity finalTarget, Direction.Axis axis) {
        this(EntityType.SHULKER_BULLET, level);
        setOwner(shooter);
        this.finalTarget = finalTarget;
        Vec3 middle = shooter.position().add(0, shooter.getBbHeight() / 2.0, 0);
        setPos(middle.x, middle.y, middle.z);
    }

    /**
     * Turns toward the target while it lives (falling under 0.04 gravity without one), moves, and
     * on the server hurts the first living entity other than its owner that it touches.
     */
    @Override
    public void tick() {
        super.tick();
        if (finalTarget != null && finalTarget.isAlive()) {
            Vec3 to = finalTarget.position().add(0, finalTarget.getBbHeight() / 2.0, 0).subtract(position());
            setDeltaMovement(to.normalize().scale(Math.max(getDeltaMovement().length(), 0.15)));
        }
        setNoGravity(finalTarget != null && finalTarget.isAlive());
        moveWithGravity(0.04);
        if (level().isClientSide) return;
        Entity owner = getOwner();
        for (LivingEntity hit : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox(), e -> e != owner && e.isAlive())) {
            hit.hurt(damageSources().mobProjectile(this, owner instanceof LivingEntity living ? living : null), DAMAGE);
            discard();
            return;
        }
        if (onGround() || tickCount > LIFETIME) discard();
    }
}
