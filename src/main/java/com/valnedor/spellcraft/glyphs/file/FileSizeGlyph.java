/*
 * Pushes the number of entries FileDataManager holds for the casting player, or 0 when there is no
 * player; it pops nothing and returns 0.
 */
package com.valnedor.spellcraft.glyphs.file;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.data.FileDataManager;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.NumberValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class FileSizeGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        ServerPlayer player = effects.getPlayer();
        // A missing player gives 0, which looks the same as a player with an empty file.
        if (player == null) { stack.push(new NumberValue(0)); return 0; }
        int count = FileDataManager.getInstance().getEntryCount(player);
        stack.push(new NumberValue(count));
        return 0;
    }
    /**
     * Has no world effect; the count reaches the spell only through the stack.
     */
    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer caster, Vec3 targetPos, double strength) {}
}
