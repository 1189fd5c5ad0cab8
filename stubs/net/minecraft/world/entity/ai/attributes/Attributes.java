// Stand-in for Minecraft 1.21.1: the vanilla attributes in use.
package net.minecraft.world.entity.ai.attributes;

/**
 * Plain Attribute constants, where Minecraft exposes registered Holder references; defaults and
 * ranges match the game's.
 */
public class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("attribute.name.generic.max_health", 20.0, 1.0, 1024.0);
    public static final Attribute MOVEMENT_SPEED = new Attribute("attribute.name.generic.movement_speed", 0.7, 0.0, 1024.0);
    public static final Attribute ATTACK_DAMAGE = new Attribute("attribute.name.generic.attack_damage", 2.0, 0.0, 2048.0);
    public static final Attribute FOLLOW_RANGE = new Attribute("attribute.name.generic.follow_range", 32.0, 0.0, 2048.0);
    public static final Attribute SCALE = new Attribute("attribute.name.generic.scale", 1.0, 0.0625, 16.0);
    public static final Attribute GRAVITY = new Attribute("attribute.name.generic.gravity", 0.08, -1.0, 1.0);
}
