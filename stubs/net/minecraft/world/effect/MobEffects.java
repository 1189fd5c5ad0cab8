// Stand-in for Minecraft 1.21.1: the vanilla effects in use.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect INVISIBILITY = new MobEffect("invisibility");
}
