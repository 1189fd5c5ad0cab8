// Stand-in for Minecraft 1.21.1: the factory of the usual damage sources.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource generic() {
        return new DamageSource("generic", null, null);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob", mob, mob);
    }

    public DamageSource thorns(Entity entity) {
        return new DamageSource("thorns", entity, entity);
    }

    public DamageSource fallingBlock(Entity block) {
        // The falling block is only the direct entity here; Minecraft's factory makes it the
        // causing entity too.
        return new DamageSource("fallingBlock", block, null);
    }

    public DamageSource lightningBolt() {
        return new DamageSource("lightningBolt", null, null);
    }

    public DamageSource mobProjectile(Entity projectile, @Nullable LivingEntity owner) {
        return new DamageSource("mob", projectile, owner);
    }

    public DamageSource explosion(@Nullable Entity source, @Nullable Entity causing) {
        return new DamageSource("explosion", source, causing);
    }
}
