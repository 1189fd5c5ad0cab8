// Stand-in for Minecraft 1.21.1: LightningBolt, strikes the entities around it on its first tick.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Strikes nearby entities on one tick only, without fire or repeat flashes; Minecraft's bolt
 * strikes them on each tick it lives.
 */
public class LightningBolt extends Entity {
    /** Ticks the bolt stays before it is gone. */
    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (tickCount == 1 && level() instanceof ServerLevel serverLevel) {
            serverLevel.playSound(null, getX(), getY(), getZ(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 10000.0F, 0.8F);
            AABB area = new AABB(getX() - 3, getY() - 3, getZ() - 3, getX() + 3, getY() + 6 + 3, getZ() + 3);
            for (Entity entity : serverLevel.getEntities(this, area, Entity::isAlive)) {
                entity.thunderHit(serverLevel, this);
            }
        }
        if (--life < 0) discard();
    }
}
