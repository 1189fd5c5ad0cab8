package com.valnedor.spellcraft.event;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Takes the gravity glyph's modifier off an entity once its time is up.
 */
@EventBusSubscriber(modid = "spellcraft")
public class GravityTimerHandler {

    public static final ResourceLocation GRAVITY_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("spellcraft", "gravity_glyph");

    /** Entity -> game time of its level at which the modifier comes off. */
    private static final Map<LivingEntity, Long> EXPIRIES = new LinkedHashMap<>();

    /**
     * The modifier is removed the given number of server ticks from now; scheduling an entity
     * again replaces its earlier timer.
     */
    public static void schedule(ServerLevel level, LivingEntity entity, long ticks) {
        EXPIRIES.put(entity, level.getGameTime() + ticks);
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        Iterator<Map.Entry<LivingEntity, Long>> it = EXPIRIES.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<LivingEntity, Long> entry = it.next();
            LivingEntity entity = entry.getKey();
            if (entity.level().getGameTime() >= entry.getValue()) {
                AttributeInstance gravity = entity.getAttribute(Attributes.GRAVITY);
                if (gravity != null) gravity.removeModifier(GRAVITY_MODIFIER_ID);
                it.remove();
            }
        }
    }
}
