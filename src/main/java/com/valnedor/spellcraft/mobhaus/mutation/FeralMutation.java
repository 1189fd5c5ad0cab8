package com.valnedor.spellcraft.mobhaus.mutation;

import com.valnedor.spellcraft.mobhaus.api.BaseMutation;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;

/**
 * Feral mutation - mob drops its usual targeting and attacks any living entity nearby.
 * Implements the 'onSpawn' event.
 */
public class FeralMutation extends BaseMutation {
    
    public FeralMutation() {
        super("feral");
    }
    
    /**
     * Order matters. Goals are collected into a list before removal so the selector's goal set is
     * not changed while it is being streamed. Existing target goals are dropped first, then a
     * priority-1 goal targets the nearest living entity other than this mob. A fresh priority-0
     * melee goal replaces any MeleeAttackGoal.
     */
    @Override
    public void onSpawn(LivingEntity entity, ServerLevel level) {
        // Goal selectors exist only on Mob. Other living entities are left unchanged.
        if (!(entity instanceof Mob mob)) {
            return;
        }
        
        // Remove all target selection goals
        mob.targetSelector.getAvailableGoals().stream()
                .filter(goal -> goal.getGoal() instanceof TargetGoal)
                .collect(java.util.stream.Collectors.toList())
                .forEach(goal -> mob.targetSelector.removeGoal(goal.getGoal()));
        
        // Add goal to target any living entity except the mob itself
        mob.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(
                mob,
                LivingEntity.class,
                0,
                false,
                false,
                target -> target != entity && target instanceof LivingEntity
        ));
        
        // For PathfinderMob, ensure they can still attack their targets
        // Remove any existing MeleeAttackGoal to avoid conflicts, then add a new one
        mob.goalSelector.getAvailableGoals().stream()
                .filter(goal -> goal.getGoal() instanceof net.minecraft.world.entity.ai.goal.MeleeAttackGoal)
                .collect(java.util.stream.Collectors.toList())
                .forEach(goal -> mob.goalSelector.removeGoal(goal.getGoal()));
        
        // Add a new MeleeAttackGoal to allow attacking targets
        // This will work for PathfinderMob entities (Zombie, Skeleton, etc.)
        // For other mob types that don't extend PathfinderMob, we can't add MeleeAttackGoal
        net.minecraft.world.entity.ai.attributes.AttributeInstance attackDamageAttr = mob.getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE);
        // Mobs with an attack damage attribute get the vanilla MeleeAttackGoal only if they are a
        // PathfinderMob. Mobs without the attribute get the custom goal.
        if (attackDamageAttr != null) {
            // Entity has attack damage, likely a melee mob
            // Add MeleeAttackGoal if it's a PathfinderMob (which supports MeleeAttackGoal)
            if (mob instanceof net.minecraft.world.entity.PathfinderMob pathfinderMob) {
                // Priority 0 puts it ahead of other goals. 1.2 is the chase speed multiplier, and
                // true keeps the mob chasing a target it cannot see.
                mob.goalSelector.addGoal(0, new net.minecraft.world.entity.ai.goal.MeleeAttackGoal(pathfinderMob, 1.2D, true));
            }
        } else {
            // Entity doesn't have attack damage (might not be a melee mob)
            // Create a custom goal that makes the mob attack its target when in range
            mob.goalSelector.addGoal(0, new CustomMeleeAttackGoal(mob, 1.2D, true));
        }
    }
    
    /**
     * Custom melee attack goal for mobs without an attack damage attribute.
     * This goal makes the mob attack its target when in range.
     */
    private static class CustomMeleeAttackGoal extends net.minecraft.world.entity.ai.goal.Goal {
        private final Mob mob;
        private final double speedModifier;
        private final boolean followingTargetEvenIfNotSeen;
        private LivingEntity target;
        private int attackCooldown;
        /**
         * Squared distance, so the reach is about 1.41 blocks (the square root of 2).
         */
        private final double attackRangeSqr = 2.0D;
        
        public CustomMeleeAttackGoal(Mob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
            this.mob = mob;
            this.speedModifier = speedModifier;
            this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
            // Claiming MOVE and LOOK stops other goals that use those flags from running alongside
            // this one.
            this.setFlags(java.util.EnumSet.of(net.minecraft.world.entity.ai.goal.Goal.Flag.MOVE, net.minecraft.world.entity.ai.goal.Goal.Flag.LOOK));
        }
        
        /**
         * Starts whenever the mob has a live target, at any distance.
         */
        @Override
        public boolean canUse() {
            LivingEntity target = mob.getTarget();
            if (target == null || !target.isAlive()) {
                return false;
            }
            this.target = target;
            return true;
        }
        
        @Override
        public boolean canContinueToUse() {
            LivingEntity target = mob.getTarget();
            if (target == null || !target.isAlive()) {
                return false;
            }
            // Unless told to follow unseen targets, losing line of sight ends the goal.
            if (!followingTargetEvenIfNotSeen) {
                return mob.getSensing().hasLineOfSight(target);
            }
            return true;
        }
        
        @Override
        public void start() {
            // A zero cooldown lets the first tick in range attack at once.
            this.attackCooldown = 0;
            this.seeTime = 0;
        }
        
        @Override
        public void stop() {
            this.target = null;
            // Stopping navigation keeps the mob from finishing its path once the goal ends.
            mob.getNavigation().stop();
        }
        
        private int seeTime;
        
        @Override
        public void tick() {
            LivingEntity target = mob.getTarget();
            if (target == null) {
                return;
            }
            
            double distanceSqr = mob.distanceToSqr(target.getX(), target.getBoundingBox().minY, target.getZ());
            boolean canSee = mob.getSensing().hasLineOfSight(target);
            
            if (canSee) {
                seeTime++;
            } else {
                seeTime = 0;
            }
            
            // In range with no cooldown, the target takes a fixed 2.0 damage. Otherwise the mob
            // keeps pathing toward it.
            if (distanceSqr <= attackRangeSqr && attackCooldown <= 0) {
                // Attack the target
                target.hurt(mob.damageSources().mobAttack(mob), 2.0F);
                attackCooldown = 20; // 1 second cooldown
            } else {
                // Move towards target
                mob.getNavigation().moveTo(target, speedModifier);
            }
            
            // The cooldown is set to 20 and drops by one on the same tick, so hits land exactly 20
            // ticks apart.
            if (attackCooldown > 0) {
                attackCooldown--;
            }
            
            // Look at target
            mob.lookAt(target, 30.0F, 30.0F);
        }
    }
}
