/*
 * Drives a mob that carries the brain mutation from a command list stored in its BRAIN_PARAMS
 * data. Element 0 names the command: "Guard" reads an optional point and radius, "AttackAll"
 * chases the nearest living entity within 16 blocks, and anything else idles. The goal is active
 * only while the "brain" id is present and the list is non-empty. Because tick re-reads and
 * re-parses the list every time, edits take effect on the next tick. It claims movement and look
 * control, and stop clears navigation and target.
 */
package com.valnedor.spellcraft.mobhaus.goal;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.mobhaus.data.MutationData;
import com.valnedor.spellcraft.vm.value.ListValue;
import com.valnedor.spellcraft.vm.value.NumberValue;
import com.valnedor.spellcraft.vm.value.Value;
import com.valnedor.spellcraft.vm.value.VectorValue;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class BrainGoal extends Goal {
    private final Mob mob;
    private ListValue params;
    private String currentCommand = "Idle";
    /**
     * Null when the Guard command has no vector, in which case guarding does nothing.
     */
    private Vec3 guardPoint;
    /**
     * Kept between 1 and 32 when parsed, and 5 when absent.
     */
    private int guardRadius = 5;

    public BrainGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!hasBrainMutation()) return false;
        params = mob.getData(SpellCraftMod.BRAIN_PARAMS.get());
        return params != null && !params.elements().isEmpty();
    }

    @Override
    public void start() {
        parseParams();
    }

    @Override
    public void tick() {
        params = mob.getData(SpellCraftMod.BRAIN_PARAMS.get());
        if (params == null || params.elements().isEmpty()) {
            mob.getNavigation().stop();
            mob.setTarget(null);
            return;
        }
        parseParams();
        switch (currentCommand) {
            case "Guard" -> doGuard();
            case "AttackAll" -> doAttackAll();
            default -> doIdle();
        }
    }

    private void parseParams() {
        List<Value> elems = params.elements();
        if (elems.isEmpty()) {
            currentCommand = "Idle";
            return;
        }
        // Command text comes from the first element; parsing repeats every tick, so the guard
        // fields are reset from the current list each time.
        String cmd = elems.get(0).asString();
        currentCommand = cmd;
        switch (cmd) {
            case "Guard":
                if (elems.size() >= 2 && elems.get(1) instanceof VectorValue vec) {
                    guardPoint = new Vec3(vec.x(), vec.y(), vec.z());
                } else {
                    guardPoint = null;
                }
                if (elems.size() >= 3 && elems.get(2) instanceof NumberValue num) {
                    // Truncated, then clamped: 40.7 becomes 40 and then 32, and 0.5 becomes 0 and
                    // then 1.
                    guardRadius = (int) num.asDouble();
                    guardRadius = Math.max(1, Math.min(guardRadius, 32));
                } else {
                    guardRadius = 5;
                }
                break;
            case "AttackAll":
                break;
            default:
                currentCommand = "Idle";
                break;
        }
    }

    private void doGuard() {
        if (mob.getTarget() != null && mob.getTarget().isAlive()) {
            // Drop the target and return when it has led the mob too far from the guard point;
            // else go for it
            if (guardPoint != null && mob.distanceToSqr(guardPoint) > guardRadius * guardRadius * 1.5) {
                mob.setTarget(null);
                mob.getNavigation().moveTo(guardPoint.x, guardPoint.y, guardPoint.z, 1.0);
            } else if (guardPoint != null) {
                mob.getNavigation().moveTo(mob.getTarget(), 1.0);
            }
            return;
        }
        if (guardPoint != null) {
            double dist = mob.distanceToSqr(guardPoint);
            if (dist > guardRadius * guardRadius) {
                mob.getNavigation().moveTo(guardPoint.x, guardPoint.y, guardPoint.z, 1.0);
            } else {
                // Takes the first entity in the query's order rather than the nearest; any living
                // entity counts, including other mobs and non-creative players.
                List<LivingEntity> enemies = mob.level().getEntitiesOfClass(LivingEntity.class,
                        mob.getBoundingBox().inflate(guardRadius),
                        e -> e != mob && e.isAlive() && !(e instanceof Player p && p.isCreative()));
                if (!enemies.isEmpty()) {
                    mob.setTarget(enemies.get(0));
                } else {
                    mob.getNavigation().stop();
                }
            }
        }
    }

    private void doAttackAll() {
        if (mob.getTarget() != null && mob.getTarget().isAlive()) {
            mob.getNavigation().moveTo(mob.getTarget(), 1.0);
        } else {
            List<LivingEntity> candidates = mob.level().getEntitiesOfClass(LivingEntity.class,
                    mob.getBoundingBox().inflate(16),
                    e -> e != mob && e.isAlive() && !(e instanceof Player p && p.isCreative()));
            if (!candidates.isEmpty()) {
                // Sorted by squared distance, so the nearest candidate becomes the target.
                candidates.sort((a, b) -> Double.compare(mob.distanceToSqr(a), mob.distanceToSqr(b)));
                mob.setTarget(candidates.get(0));
                mob.getNavigation().moveTo(mob.getTarget(), 1.0);
            } else {
                mob.getNavigation().stop();
            }
        }
    }

    private void doIdle() {
        mob.getNavigation().stop();
        mob.setTarget(null);
    }

    @Override
    public boolean canContinueToUse() {
        // Also re-reads params, so clearing the list or removing the "brain" id ends the goal,
        // after which stop releases the target.
        if (!hasBrainMutation()) return false;
        params = mob.getData(SpellCraftMod.BRAIN_PARAMS.get());
        return params != null && !params.elements().isEmpty() && mob.isAlive();
    }

    @Override
    public void stop() {
        mob.getNavigation().stop();
        mob.setTarget(null);
    }

    private boolean hasBrainMutation() {
        MutationData data = mob.getData(SpellCraftMod.MUTATION_DATA.get());
        return data != null && data.mutationIds().contains("brain");
    }
}
