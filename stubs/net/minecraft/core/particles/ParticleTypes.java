// Stand-in for Minecraft 1.21.1: ParticleTypes, the vanilla particles the mod sends.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType CLOUD = of("cloud");
    public static final SimpleParticleType CRIT = of("crit");
    public static final SimpleParticleType ENCHANT = of("enchant");
    public static final SimpleParticleType EXPLOSION = of("explosion");
    public static final SimpleParticleType EXPLOSION_EMITTER = of("explosion_emitter");
    public static final SimpleParticleType HEART = of("heart");
    public static final SimpleParticleType PORTAL = of("portal");
    public static final SimpleParticleType SMOKE = of("smoke");

    private ParticleTypes() {
    }

    /**
     * Each type is only built and never registered, whereas Minecraft registers every vanilla
     * particle type under its name in the particle type registry.
     */
    private static SimpleParticleType of(String name) {
        return new SimpleParticleType(ResourceLocation.withDefaultNamespace(name));
    }
}
