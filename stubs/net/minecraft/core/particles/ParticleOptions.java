// Stand-in for Minecraft 1.21.1: ParticleOptions, what a particle to send is.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
