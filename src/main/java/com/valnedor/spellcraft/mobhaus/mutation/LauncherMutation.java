package com.valnedor.spellcraft.mobhaus.mutation;

import com.valnedor.spellcraft.mobhaus.api.BaseMutation;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Launcher mutation - mob randomly launches entities when attacking.
 * Implements the 'onAttack' event with 50% chance to launch targets.
 * 
 * Variants:
 * - directed_launcher: Always launches in the direction the mob is attacking
 * - super_launcher: Launches entities much higher
 */
public class LauncherMutation extends BaseMutation {
    
    // Base launch power for Y-axis (upward launch)
    private static final double LAUNCH_POWER_Y = 1.5;
    // Horizontal variance for random direction
    private static final double LAUNCH_POWER_HORIZONTAL = 0.5;
    // Chance to trigger launch (50%)
    private static final double TRIGGER_CHANCE = 0.5;
    
    public LauncherMutation() {
        super("launcher");
    }
    
    @Override
    public void onSpawn(LivingEntity entity, ServerLevel level) {
        // No spawn effects needed
    }
    
    @Override
    public void onDeath(LivingEntity entity, ServerLevel level) {
        // No death effects needed
    }
    
    @Override
    public boolean requiresTick() {
        return false;
    }
    
    /**
     * nextDouble is in [0, 1), so a roll of 0.5 or more skips the launch, which is a 50% chance.
     * When it does launch, the target's velocity is changed and particles are sent.
     */
    @Override
    public void onAttack(LivingEntity attacker, LivingEntity target, float damage) {
        // 50% chance to launch
        if (attacker.getRandom().nextDouble() >= TRIGGER_CHANCE) {
            return;
        }
        
        launchTarget(target);
        spawnLaunchParticles(target, (ServerLevel) target.level());
    }
    
    /**
     * Launches the target upward with random horizontal component.
     */
    private void launchTarget(LivingEntity target) {
        // Get current velocity
        Vec3 currentMotion = target.getDeltaMovement();
        
        // Add random horizontal component
        double randomX = (target.getRandom().nextDouble() - 0.5) * LAUNCH_POWER_HORIZONTAL;
        // nextDouble() - 0.5 spans [-0.5, 0.5). Times 0.5, that gives a nudge of up to 0.25 either
        // way on X and on Z.
        double randomZ = (target.getRandom().nextDouble() - 0.5) * LAUNCH_POWER_HORIZONTAL;
        
        // Launch upward
        Vec3 newMotion = new Vec3(
            currentMotion.x + randomX,
            LAUNCH_POWER_Y,
            currentMotion.z + randomZ
        );
        
        // Vertical velocity is replaced, not added to, so even a falling target goes up at 1.5.
        target.setDeltaMovement(newMotion);
        // hurtMarked makes the server send the new velocity to the client. Without it a player
        // would not see the launch.
        target.hurtMarked = true; // Mark for velocity update
    }
    
    /**
     * Spawns particles at the launch location.
     */
    private void spawnLaunchParticles(LivingEntity target, ServerLevel level) {
        // Explosion particle at target location
        level.sendParticles(
            ParticleTypes.EXPLOSION,
            target.getX(),
            target.getY(),
            target.getZ(),
            1,
            0.0, 0.0, 0.0, 0.0
        );
        
        // Cloud particles to show the launch
        level.sendParticles(
            ParticleTypes.CLOUD,
            target.getX(),
            target.getY() + 0.5,
            target.getZ(),
            20,
            0.5, 0.5, 0.5,
            0.1
        );
        
        // Critical hit particles for extra effect
        level.sendParticles(
            ParticleTypes.CRIT,
            target.getX(),
            target.getY() + 0.5,
            target.getZ(),
            15,
            0.3, 0.3, 0.3,
            0.1
        );
    }
    
    /**
     * Directed Launcher mutation - always launches in the direction the mob is attacking.
     */
    public static class DirectedLauncherMutation extends LauncherMutation {
        
        public DirectedLauncherMutation() {
            super();
        }
        
        /**
         * Uses the parent's TRIGGER_CHANCE of 0.5 and sends no particles.
         */
        @Override
        public void onAttack(LivingEntity attacker, LivingEntity target, float damage) {
            // 50% chance to launch
            if (attacker.getRandom().nextDouble() >= TRIGGER_CHANCE) {
                return;
            }
            
            // Calculate direction from attacker to target
            Vec3 direction = target.position().subtract(attacker.position());
            // The unit vector points from attacker to target, so a target due east gets +0.5 on X.
            // If both stand at the same spot, normalize returns zero and only the upward push
            // applies.
            direction = direction.normalize();
            
            // Get current velocity
            Vec3 currentMotion = target.getDeltaMovement();
            
            // Launch in the direction of attack (horizontal component) + vertical
            Vec3 newMotion = new Vec3(
                currentMotion.x + direction.x * LAUNCH_POWER_HORIZONTAL,
                LAUNCH_POWER_Y,
                currentMotion.z + direction.z * LAUNCH_POWER_HORIZONTAL
            );
            
            target.setDeltaMovement(newMotion);
            target.hurtMarked = true;
        }
    }
    
    /**
     * Super Launcher mutation - launches entities MUCH higher.
     */
    public static class SuperLauncherMutation extends LauncherMutation {
        
        // Much higher launch power
        private static final double SUPER_LAUNCH_Y = 3.0; // Double the normal launch
        /**
         * Random nudge of up to 0.5 either way on X and on Z.
         */
        private static final double SUPER_LAUNCH_HORIZONTAL = 1.0;
        // Lower trigger chance (30% instead of 50%)
        private static final double TRIGGER_CHANCE = 0.3;
        
        public SuperLauncherMutation() {
            super();
        }
        
        /**
         * TRIGGER_CHANCE here resolves to this class's 0.3, which hides the parent's 0.5.
         */
        @Override
        public void onAttack(LivingEntity attacker, LivingEntity target, float damage) {
            // Lower chance to trigger
            if (attacker.getRandom().nextDouble() >= TRIGGER_CHANCE) {
                return;
            }
            
            // Get current velocity
            Vec3 currentMotion = target.getDeltaMovement();
            
            // Add random horizontal component
            double randomX = (target.getRandom().nextDouble() - 0.5) * SUPER_LAUNCH_HORIZONTAL;
            double randomZ = (target.getRandom().nextDouble() - 0.5) * SUPER_LAUNCH_HORIZONTAL;
            
            // Launch much higher
            Vec3 newMotion = new Vec3(
                currentMotion.x + randomX,
                SUPER_LAUNCH_Y,
                currentMotion.z + randomZ
            );
            
            target.setDeltaMovement(newMotion);
            target.hurtMarked = true;
            
            // Explosion particle when super launching
            ServerLevel level = (ServerLevel) target.level();
            // Particles only. No real explosion or block damage happens.
            level.sendParticles(
                ParticleTypes.EXPLOSION_EMITTER,
                target.getX(),
                target.getY(),
                target.getZ(),
                1,
                0.0, 0.0, 0.0, 0.0
            );
            
            // Extra cloud particles
            level.sendParticles(
                ParticleTypes.CLOUD,
                target.getX(),
                target.getY() + 0.5,
                target.getZ(),
                30,
                0.8, 0.8, 0.8,
                0.2
            );
        }
    }
}
