/*
 * Reports whether the casting player has a file: it pushes 1 when FileDataManager says one exists
 * and 0 otherwise, pops nothing and returns 0.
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

public class FileExistsGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        ServerPlayer player = effects.getPlayer();
        // With no player to look up, the glyph still pushes 0, so a caller sees one new value
        // either way and cannot tell this case from a player with no file.
        if (player == null) {
            stack.push(new NumberValue(0));
            return 0;
        }
        boolean exists = FileDataManager.getInstance().hasFile(player);
        stack.push(new NumberValue(exists ? 1 : 0));
        return 0;
    }

    /**
     * Has no world effect; the answer reaches the spell only through the stack.
     */
    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer caster, Vec3 targetPos, double strength) {
    }
}
