/*
 * Pushes the entity that the effect sink reports, wrapped in an EntityValue, without reading or
 * consuming any stack value. There is no world effect.
 */
package com.valnedor.spellcraft.glyphs.util;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.EntityValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class GetCasterGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // The result is wrapped without a null check. The entity getter glyphs treat an
        // EntityValue holding null as their default case.
        stack.push(new EntityValue(effects.getEntity()));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        // none
    }
}
