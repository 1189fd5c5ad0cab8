/*
 * Lets a mutated attacker react when it deals damage. On the server, each id in the attacker's
 * mutation data is looked up, and its onAttack hook receives the attacker, the target and the
 * damage amount.
 */
package com.valnedor.spellcraft.mobhaus.event;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.mobhaus.api.Mutation;
import com.valnedor.spellcraft.mobhaus.data.MutationData;
import com.valnedor.spellcraft.mobhaus.registry.MutationRegistry;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class MobAttackHandler {

    @SubscribeEvent
    public void onLivingAttack(LivingIncomingDamageEvent event) {
        if (!(event.getEntity().level() instanceof ServerLevel)) return;
        // Only the direct entity counts, so damage from a projectile, which is not a living
        // entity, stops here and triggers no attack hook.
        if (!(event.getSource().getDirectEntity() instanceof LivingEntity attacker)) return;
        if (!(event.getEntity() instanceof LivingEntity target)) return;
        MutationData mutationData = attacker.getData(SpellCraftMod.MUTATION_DATA.get());
        if (!mutationData.hasMutation()) return;
        for (String mutationId : mutationData.mutationIds()) {
            Mutation mutation = MutationRegistry.get(mutationId);
            if (mutation != null) {
                mutation.onAttack(attacker, target, event.getAmount());
            }
        }
    }
}
