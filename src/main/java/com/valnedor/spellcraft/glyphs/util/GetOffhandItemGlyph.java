/*
 * Pushes the off-hand item of the effect sink's player as an ItemStackValue, or NullValue when the
 * sink has no player. No stack input is read, and there is no world effect.
 */
package com.valnedor.spellcraft.glyphs.util;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.ItemStackValue;
import com.valnedor.spellcraft.vm.value.NullValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class GetOffhandItemGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        ServerPlayer player = effects.getPlayer();
        if (player != null) {
            // An empty off-hand still yields an ItemStackValue that holds the empty stack, not
            // NullValue.
            stack.push(new ItemStackValue(player.getOffhandItem()));
        } else {
            stack.push(new NullValue());
        }
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
