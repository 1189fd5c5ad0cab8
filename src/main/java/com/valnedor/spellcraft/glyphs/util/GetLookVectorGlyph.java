/*
 * Pops an entity value and pushes the direction a living entity faces, taken from getLookAngle, as
 * a VectorValue. Any other input gets a fixed fallback direction. There is no world effect.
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

public class GetLookVectorGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        Value v = stack.isEmpty() ? new EntityValue(null) : stack.pop();
        if (v instanceof EntityValue ev && ev.entity() instanceof net.minecraft.world.entity.LivingEntity living) {
            // getLookAngle is a unit vector computed from the entity's pitch and yaw.
            var look = living.getLookAngle();
            stack.push(new com.valnedor.spellcraft.vm.value.VectorValue(look.x, look.y, look.z));
        } else {
            // The fallback is the unit vector along +Z rather than zero, so it still has length 1
            // like a real look vector.
            stack.push(new com.valnedor.spellcraft.vm.value.VectorValue(0, 0, 1));
        }
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        // none
    }
}
