/*
 * One-method contract: apply an effect in a server level for a caster at a power.
 */
package com.valnedor.spellcraft.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public interface SpellEffect {
    void apply(ServerLevel level, ServerPlayer caster, double power);
}
