/*
 * Rolls mutations for non-player living entities when they first join a server level, then
 * dispatches the chosen mutations' death and tick hooks for the rest of their life. On join, a
 * roll scaled by local difficulty decides whether to mutate, selectCount picks how many, and
 * selectMutations draws distinct ids weighted by tier. Only ids whose onSpawn completes are stored
 * in the entity's mutation data, which the later hooks read. A persistent flag keeps this to one
 * roll per entity, and right clicks are routed to taming.
 */
package com.valnedor.spellcraft.mobhaus.event;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.mobhaus.api.Mutation;
import com.valnedor.spellcraft.mobhaus.config.MobHausConfig;
import com.valnedor.spellcraft.mobhaus.data.MutationData;
import com.valnedor.spellcraft.mobhaus.goal.BrainGoal;
import com.valnedor.spellcraft.mobhaus.mutation.TameableMutation;
import com.valnedor.spellcraft.mobhaus.registry.MutationRegistry;
import com.valnedor.spellcraft.mobhaus.world.MobHausSavedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class MobMutationHandler {

    /**
     * Weights for tiers 1 to 4 in order, and any other tier weighs 1, so a tier 1 id is drawn
     * about 17 times as often as a tier 4 id.
     */
    private static final int[] TIER_WEIGHTS = {50, 30, 17, 3};
    /**
     * Chances of receiving 1 to 5 mutations; the entries sum to 1.0 and selectCount reads them
     * cumulatively.
     */
    private static final double[] COUNT_PROBABILITIES = {0.50, 0.30, 0.17, 0.02, 0.01};

    // Flag to avoid processing the same entity twice
    private static final String PROCESSED_TAG = "mobhaus_processed";

    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(event.getEntity() instanceof LivingEntity entity)) return;
        if (entity instanceof Player) return;
        // If entity already has brain mutation data, replace its AI goal
        MutationData existingData = entity.getData(SpellCraftMod.MUTATION_DATA.get());
        // Goals are not saved with the entity, so a mob that already carries the brain mutation
        // gets its BrainGoal rebuilt on every join. This runs before the processed check so that
        // reloaded mobs are covered; collecting to a list first keeps removal out of the live goal
        // iteration.
        if (existingData.mutationIds().contains("brain") && entity instanceof Mob mob) {
            // Collect, then remove, any existing BrainGoal instances
            mob.goalSelector.getAvailableGoals().stream()
                    .filter(g -> g.getGoal() instanceof BrainGoal).toList()
                    .forEach(g -> mob.goalSelector.removeGoal(g.getGoal()));
            // Add a fresh BrainGoal
            mob.goalSelector.addGoal(0, new BrainGoal(mob));
        }

        // Already processed, or joining with mutations it inherited (a split or replicated copy)?
        if (entity.getPersistentData().getBoolean(PROCESSED_TAG) || existingData.hasMutation()) return;
        // The tag is set before the enable and chance checks, so a mob that loses the roll, or
        // joins while the feature is disabled, is never rolled again.
        entity.getPersistentData().putBoolean(PROCESSED_TAG, true);

        // World-wide on/off state, stored under the name "mobhaus" and created on first access if
        // absent.
        MobHausSavedData savedData = level.getDataStorage().computeIfAbsent(new SavedData.Factory<>(MobHausSavedData::new, MobHausSavedData::load), "mobhaus");
        if (!savedData.isEnabled()) return;

        // Difficulty for this entity location
        float localDifficulty = level.getCurrentDifficultyAt(entity.blockPosition()).getEffectiveDifficulty();
        // Example: base 0.1, multiplier 1.0 and effective difficulty 2.0 give 0.1 × (1 + 0.2) =
        // 0.12; a chance of 1 or more always passes.
        double chance = MobHausConfig.get().getBaseChance() * (1.0 + MobHausConfig.get().getDifficultyMultiplier() * localDifficulty / 10.0);
        if (entity.getRandom().nextDouble() > chance) return;

        // Get list of all registered mutations except blacklisted ones
        Set<String> allMutations = MutationRegistry.getAllIds();
        List<String> globalBlacklist = MobHausConfig.get().getGlobalBlacklist();
        List<String> available = new ArrayList<>();
        for (String id : allMutations) {
            if (!globalBlacklist.contains(id)) {
                available.add(id);
            }
        }
        if (available.isEmpty()) return;

        // Decide count
        int count = selectCount(entity.getRandom());
        // Capped so the draw never asks for more distinct ids than exist; with two available ids,
        // a roll of 4 becomes 2.
        count = Math.min(count, available.size());

        // Select mutations (with tier weights)
        List<String> selected = selectMutations(available, count, entity.getRandom());
        if (selected.isEmpty()) return;

        // Apply mutations
        List<String> appliedIds = new ArrayList<>();
        // Registry misses are skipped silently, and an onSpawn that throws is logged and left out,
        // so stored ids name only mutations whose spawn hook completed.
        for (String id : selected) {
            Mutation mutation = MutationRegistry.get(id);
            if (mutation != null) {
                try {
                    mutation.onSpawn(entity, level);
                    appliedIds.add(id);
                } catch (Exception e) {
                    SpellCraftMod.LOGGER.error("Ошибка применения мутации {} для {}: {}", id, entity, e.getMessage());
                }
            }
        }

        // If nothing applied, no data is written, yet the entity stays flagged as processed.
        if (!appliedIds.isEmpty()) {
            // Save to attachment
            MutationData data = new MutationData(appliedIds);
            entity.setData(SpellCraftMod.MUTATION_DATA.get(), data);
            // Name tag for three or more mutations, or when the first mutation is tier 3+
            boolean shouldNameTag = false;
            // Three or more mutations earn the visible red "Mutated" name; below that, only the
            // tier of the first applied id decides.
            if (appliedIds.size() >= 3) shouldNameTag = true;
            else {
                String firstId = appliedIds.get(0);
                int tier = MobHausConfig.get().getTier(firstId);
                if (tier >= 3) shouldNameTag = true;
            }
            if (shouldNameTag && entity instanceof Mob mob) {
                mob.setCustomName(Component.literal("Mutated").withStyle(style -> style.withColor(0xFF5555)));
                mob.setCustomNameVisible(true);
            }
        }
    }

    /**
     * Walks the cumulative sums 0.50, 0.80, 0.97, 0.99 and 1.00: r = 0.85 stops at the third step
     * and returns 3. If rounding leaves the final sum just under r, the fallback gives 1.
     */
    private int selectCount(RandomSource random) {
        double r = random.nextDouble();
        double cum = 0;
        for (int i = 0; i < COUNT_PROBABILITIES.length; i++) {
            cum += COUNT_PROBABILITIES[i];
            if (r <= cum) return i + 1;
        }
        return 1;
    }

    private List<String> selectMutations(List<String> available, int count, RandomSource random) {
        // Build weighted list based on tier
        Map<String, Integer> weights = new HashMap<>();
        for (String id : available) {
            int tier = MobHausConfig.get().getTier(id);
            int weight = (tier >= 1 && tier <= 4) ? TIER_WEIGHTS[tier - 1] : 1;
            weights.put(id, weight);
        }
        // Weighted random selection without replacement
        List<String> result = new ArrayList<>();
        List<String> pool = new ArrayList<>(available);
        // Each pass draws one id from the remaining pool and removes it, so the result holds no
        // duplicates. Example: a pool of A (50) and B (30) sums to 80, and r = 60 passes A's
        // cumulative 50 and lands under 80 on B. Every weight is at least 1, so totalWeight is
        // positive whenever the pool is non-empty.
        for (int i = 0; i < count && !pool.isEmpty(); i++) {
            int totalWeight = 0;
            for (String id : pool) totalWeight += weights.get(id);
            int r = random.nextInt(totalWeight);
            int cum = 0;
            String chosen = null;
            for (String id : pool) {
                cum += weights.get(id);
                if (r < cum) {
                    chosen = id;
                    break;
                }
            }
            if (chosen != null) {
                result.add(chosen);
                pool.remove(chosen);
            }
        }
        return result;
    }

    @SubscribeEvent
    public void onMobDeath(LivingDeathEvent event) {
        if (!(event.getEntity().level() instanceof ServerLevel level)) return;
        LivingEntity entity = event.getEntity();
        MutationData data = entity.getData(SpellCraftMod.MUTATION_DATA.get());
        if (!data.hasMutation()) return;

        // Death hooks run in stored order for each id the registry knows, on the server only.
        for (String mutationId : data.mutationIds()) {
            Mutation mutation = MutationRegistry.get(mutationId);
            if (mutation != null) {
                mutation.onDeath(entity, level);
            }
        }
    }

    @SubscribeEvent
    public void onLivingTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity entity)) return;
        if (!(entity.level() instanceof ServerLevel level)) return;
        MutationData data = entity.getData(SpellCraftMod.MUTATION_DATA.get());
        if (!data.hasMutation()) return;
        for (String mutationId : data.mutationIds()) {
            Mutation mutation = MutationRegistry.get(mutationId);
            // Only mutations that declare requiresTick are called, since this runs on every tick
            // of each living entity that carries mutation data.
            if (mutation != null && mutation.requiresTick()) {
                mutation.onTick(entity, level);
            }
        }
    }

    /** A right click on a mob with the tameable mutation tries to tame it (see TameableMutation.tryTame). */
    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(event.getTarget() instanceof LivingEntity entity) || !(entity.level() instanceof ServerLevel)) return;
        InteractionResult result = TameableMutation.tryTame(entity, player, event.getHand());
        // Any result other than PASS cancels the event so the normal interaction does not also
        // run, and that result is reported as the outcome.
        if (result != InteractionResult.PASS) {
            event.setCanceled(true);
            event.setCancellationResult(result);
        }
    }
}
