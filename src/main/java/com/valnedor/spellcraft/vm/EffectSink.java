package com.valnedor.spellcraft.vm;

import com.valnedor.spellcraft.grid.Position;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public interface EffectSink {
    /**
     * Fires the effect of a glyph.
     * @param glyphId the glyph identifier
     * @param power the effect power
     */
    void fire(String glyphId, double power);

    /**
     * Get the caster player.
     */
    @Nullable
    ServerPlayer getPlayer();

    /**
     * Get the server level where the spell is cast.
     */
    ServerLevel getLevel();

    /**
     * Jump to a specific grid position. Does nothing by default.
     */
    default void jumpTo(Position pos) {}

    /** Current mana available to the caster. */
    double getMana();

    /** Maximum mana the caster can hold. */
    double getMaxMana();

    /**
     * Attempt to spend {@code amount} mana.
     * @return true if the mana was consumed, false if insufficient
     */
    boolean consumeMana(double amount);

    /**
     * Returns the spell source position.
     * Defaults to the player's position, or the origin without a player.
     */
    default Vec3 getSourcePos() {
        // With no caster player, the source falls back to the world origin.
        ServerPlayer p = getPlayer();
        return p != null ? p.position() : Vec3.ZERO;
    }

    /**
     * Returns the entity the spell acts through.
     * Defaults to the player.
     */
    default Entity getEntity() {
        // This may return null, since getPlayer is nullable. Overrides that act without a player
        // must supply their own entity.
        return getPlayer();
    }
}
