// Stand-in for Minecraft 1.21.1: the vanilla sounds that are played somewhere.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent ENDERMAN_TELEPORT = register("entity.enderman.teleport");
    public static final SoundEvent PLAYER_ATTACK_SWEEP = register("entity.player.attack.sweep");
    public static final SoundEvent WOLF_GROWL = register("entity.wolf.growl");
    public static final SoundEvent WOLF_WHINE = register("entity.wolf.whine");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = register("entity.lightning_bolt.thunder");

    private static SoundEvent register(String name) {
        // Not registered here, unlike Minecraft, which registers each sound in the sound event
        // registry.
        return new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }
}
