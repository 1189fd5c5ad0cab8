/*
 * Does nothing when run: execute leaves the stack untouched and returns 0, the status other glyphs
 * return after a normal step, and applyEffect has an empty body.
 */
package com.valnedor.spellcraft.glyphs;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class NopGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        return 0; // do nothing
    }
    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) { }
}
