// Stand-in for Minecraft 1.21.1: TamableAnimal (a wolf here): tame state, owner and the order to sit.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class TamableAnimal extends Animal {
    private boolean tame;
    @Nullable
    private UUID ownerUUID;
    private boolean orderedToSit;

    public TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean isTame() {
        return tame;
    }

    /** applyTamingSideEffects is where the kind changes its stats on taming; nothing changes here. */
    public void setTame(boolean tame, boolean applyTamingSideEffects) {
        this.tame = tame;
    }

    public void tame(Player player) {
        setTame(true, true);
        setOwnerUUID(player.getUUID());
    }

    public void setOwnerUUID(@Nullable UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    /** The owner while it is in the same level. */
    @Nullable
    public LivingEntity getOwner() {
        if (ownerUUID == null) return null;
        AABB everywhere = new AABB(-3.0E7, -2048, -3.0E7, 3.0E7, 2048, 3.0E7);
        return level().getEntitiesOfClass(Player.class, everywhere, p -> ownerUUID.equals(p.getUUID()))
                .stream().findFirst().orElse(null);
    }

    public boolean isOrderedToSit() {
        return orderedToSit;
    }

    public void setOrderedToSit(boolean orderedToSit) {
        this.orderedToSit = orderedToSit;
    }
}
