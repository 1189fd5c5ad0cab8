// Stand-in for Minecraft 1.21.1: Mob, a living entity run by goals (goal and target selectors).
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected final PathNavigation navigation;
    private final Sensing sensing;
    @Nullable
    private LivingEntity target;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = new PathNavigation(this);
        this.sensing = new Sensing(this);
        if (level != null && !level.isClientSide) registerGoals();
    }

    /** Adds the kind's own goals; called once from the constructor. */
    protected void registerGoals() {
    }

    @Nullable
    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    public boolean isNoAi() {
        return noAi;
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public Sensing getSensing() {
        return sensing;
    }

    /** Turns toward the entity by at most the given degrees of yaw and pitch. */
    public void lookAt(Entity entity, float maxYRotIncrease, float maxXRotIncrease) {
        double dx = entity.getX() - getX();
        double dz = entity.getZ() - getZ();
        double dy = entity.getEyeY() - getEyeY();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        float wantedY = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float wantedX = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
        setYRot(getYRot() + Math.clamp(wrapDegrees(wantedY - getYRot()), -maxYRotIncrease, maxYRotIncrease));
        setXRot(getXRot() + Math.clamp(wrapDegrees(wantedX - getXRot()), -maxXRotIncrease, maxXRotIncrease));
    }

    private static float wrapDegrees(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    /** A melee hit with the mob's ATTACK_DAMAGE (none without that attribute). */
    public boolean doHurtTarget(Entity target) {
        AttributeInstance damage = getAttribute(Attributes.ATTACK_DAMAGE);
        return damage != null && target.hurt(damageSources().mobAttack(this), (float) damage.getValue());
    }

    /** Target selection, goals and navigation run every tick unless the AI is off. */
    @Override
    public void aiStep() {
        if (!noAi) {
            if (target != null && !target.isAlive()) target = null;
            targetSelector.tick();
            goalSelector.tick();
            navigation.tick();
        }
        super.aiStep();
    }
}
