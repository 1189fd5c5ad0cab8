/*
 * Leaves the stack unchanged and has no world effect. Its only behaviour is reporting a delay of
 * 20 ticks through getDelayTicks, ten times the value of DelayGlyphFast.
 */
package com.valnedor.spellcraft.glyphs.util;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class DelayGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        // none
    }

    @Override
    public int getDelayTicks() {
        // At the standard server rate of 20 ticks per second, this equals one second.
        return 20;
    }
}
