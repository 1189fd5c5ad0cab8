/*
 * Pops an entity value and pushes the entity's position as a VectorValue; in Minecraft, this
 * position is at the entity's feet. A missing entity or a non-entity value gives (0, 0, 0). There
 * is no world effect.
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

public class GetEntityFootPosGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // On an empty stack, the substituted EntityValue(null) takes the zero-vector branch.
        Value v = stack.isEmpty() ? new EntityValue(null) : stack.pop();
        // Unlike the eye-position glyph, any non-null entity qualifies here, whether living or
        // not.
        if (v instanceof EntityValue ev && ev.entity() != null) {
            var pos = ev.entity().position();
            stack.push(new com.valnedor.spellcraft.vm.value.VectorValue(pos.x, pos.y, pos.z));
        } else {
            stack.push(new com.valnedor.spellcraft.vm.value.VectorValue(0, 0, 0));
        }
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        // none
    }
}
