/*
 * Pops an entity value and pushes that entity's eye position as a VectorValue. Anything that is
 * not a living entity yields the origin (0, 0, 0). There is no world effect.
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

public class GetEntityEyePosGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // An empty stack is replaced by an EntityValue wrapping null, which falls to the default
        // branch, so a vector is always left on top.
        Value v = stack.isEmpty() ? new EntityValue(null) : stack.pop();
        // Only a LivingEntity qualifies; a null entity, a non-living entity or a value that is not
        // an entity all fail this test.
        if (v instanceof EntityValue ev && ev.entity() instanceof net.minecraft.world.entity.LivingEntity living) {
            var eye = living.getEyePosition();
            stack.push(new com.valnedor.spellcraft.vm.value.VectorValue(eye.x, eye.y, eye.z));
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
