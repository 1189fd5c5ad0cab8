/*
 * After damage has been applied on the server, each mutation of the damaged entity gets its onHurt
 * hook, with the level and the final damage amount.
 */
package com.valnedor.spellcraft.mobhaus.event;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.mobhaus.api.Mutation;
import com.valnedor.spellcraft.mobhaus.data.MutationData;
import com.valnedor.spellcraft.mobhaus.registry.MutationRegistry;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public class MobHurtHandler {

    @SubscribeEvent
    public void onLivingHurt(LivingDamageEvent.Post event) {
        if (!(event.getEntity().level() instanceof ServerLevel level)) return;
        LivingEntity target = event.getEntity();
        MutationData data = target.getData(SpellCraftMod.MUTATION_DATA.get());
        if (!data.hasMutation()) return;

        for (String mutationId : data.mutationIds()) {
            Mutation mutation = MutationRegistry.get(mutationId);
            if (mutation != null) {
                // getNewDamage is the amount after the damage pipeline's adjustments, so a reduced
                // hit reports the reduced value; ids the registry does not know are skipped.
                mutation.onHurt(target, level, event.getNewDamage());
            }
        }
    }
}
