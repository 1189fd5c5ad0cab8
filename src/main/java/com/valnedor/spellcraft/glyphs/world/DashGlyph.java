package com.valnedor.spellcraft.glyphs.world;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.EntityValue;
import com.valnedor.spellcraft.vm.value.Value;
import com.valnedor.spellcraft.vm.value.VectorValue;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * Quick dash in a direction - like Enderman teleport but instant.
 * Pops distance and direction, finds safe position in that direction.
 * Usage: [entity] [direction_vec] [distance] :dash → teleports entity
 *
 * The entity to dash is taken from the stack.
 */
public class DashGlyph implements Glyph {

    private static final int MAX_DISTANCE = 50;
    private static final double CHECK_STEP = 0.5;

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        ServerLevel level = effects.getLevel();
        if (level == null) {
            return 0;
        }
        ServerPlayer player = effects.getPlayer();

        // Pop distance
        if (stack.isEmpty()) {
            if (player != null) {
                player.sendSystemMessage(Component.literal("§c❌ Dash: no distance on stack!"));
            }
            return 0;
        }
        double distance = stack.pop().asDouble();
        distance = Math.max(1, Math.min(distance, MAX_DISTANCE));

        // Pop direction
        if (stack.isEmpty()) {
            if (player != null) {
                player.sendSystemMessage(Component.literal("§c❌ Dash: no direction on stack!"));
            }
            return 0;
        }
        Value dirVal = stack.pop();
        
        Vec3 direction;
        if (dirVal instanceof VectorValue vec) {
            direction = new Vec3(vec.x(), vec.y(), vec.z()).normalize();
        } else {
            if (player != null) {
                player.sendSystemMessage(Component.literal("§c❌ Dash: direction must be a vector!"));
            }
            return 0;
        }

        // Pop entity
        if (stack.isEmpty()) {
            if (player != null) {
                player.sendSystemMessage(Component.literal("§c❌ Dash: no entity on stack!"));
            }
            return 0;
        }
        Value entityVal = stack.pop();
        
        Entity target;
        if (entityVal instanceof EntityValue ev && ev.entity() != null) {
            target = ev.entity();
        } else {
            if (player != null) {
                player.sendSystemMessage(Component.literal("§c❌ Dash: invalid entity!"));
            }
            return 0;
        }

        // Validate target is in the same world
        if (target.level() != level) {
            if (player != null) {
                player.sendSystemMessage(Component.literal("§c❌ Dash: entity not in this world!"));
            }
            return 0;
        }

        Vec3 currentPos = target.position();
        Vec3 targetPos = currentPos.add(direction.scale(distance));

        // Check for safe landing by stepping from current position towards target
        // and finding the last safe position before collision
        Vec3 safePos = findSafePosition(level, currentPos, targetPos);

        if (safePos == null) {
            if (player != null) {
                player.sendSystemMessage(Component.literal("§c❌ Dash: blocked!"));
            }
            return 0;
        }

        // Save old position for effect
        Vec3 oldPos = target.position();

        // Teleport!
        target.teleportTo(safePos.x, safePos.y, safePos.z);
        target.fallDistance = 0; // No fall damage on dash

        // Stop any momentum for players
        if (target instanceof ServerPlayer targetPlayer) {
            targetPlayer.setDeltaMovement(0, 0, 0);
            targetPlayer.hurtMarked = true;
        }

        // Points along the dash path; no particles are spawned
        Vec3 step = oldPos.vectorTo(safePos).scale(0.05);
        for (int i = 0; i < 20; i++) {
            Vec3 particlePos = oldPos.add(step.scale(i));
        }

        // Sound effect
        target.playSound(SoundEvents.PLAYER_ATTACK_SWEEP, 0.5f, 2.0f);

        if (player != null) {
            double actualDistance = oldPos.distanceTo(safePos);
            player.sendSystemMessage(Component.literal(
                "§a⚡ Dashed " + String.format("%.1f", actualDistance) + " blocks!"));
        }

        return 0;
    }

    /**
     * Find the last safe position along a path from start to end.
     * Returns null if the dash is blocked.
     */
    private Vec3 findSafePosition(ServerLevel level, Vec3 from, Vec3 to) {
        Vec3 direction = to.subtract(from).normalize();
        double distance = from.distanceTo(to);

        double step = CHECK_STEP;

        // Step along the path and check each position
        for (double d = step; d <= distance; d += step) {
            Vec3 checkPos = from.add(direction.scale(d));
            BlockPos blockPos = BlockPos.containing(checkPos);
            
            // Check 2-block tall space (player hitbox)
            if (!level.getBlockState(blockPos).isAir() || 
                !level.getBlockState(blockPos.above()).isAir()) {
                // Collision found - return last safe position
                Vec3 safePos = from.add(direction.scale(d - step));
                // Make sure safe position is actually safe
                if (isSafe(level, BlockPos.containing(safePos))) {
                    return safePos.add(direction.scale(-0.5)); // Move back a bit
                }
                return null;
            }
        }

        // Check final position
        if (isSafe(level, BlockPos.containing(to))) {
            return to;
        }

        return null;
    }

    /**
     * Check if a position is safe to teleport to.
     */
    private boolean isSafe(ServerLevel level, BlockPos pos) {
        // Need 2 blocks of air for player hitbox
        if (!level.getBlockState(pos).isAir()) {
            return false;
        }
        if (!level.getBlockState(pos.above()).isAir()) {
            return false;
        }
        
        // Check for lava or other hazards
        if (level.getBlockState(pos).getBlock() == Blocks.LAVA) {
            return false;
        }

        return true;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        // No effect - handled in execute
    }

    @Override
    public double getManaCost() {
        return 200.0;
    }

    @Override
    public int getDelayTicks() {
        return 1;
    }
}
