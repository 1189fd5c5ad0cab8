/*
 * A stack glyph that discards the top value if there is one and otherwise does nothing. Its
 * applyEffect body is empty, so it has no world effect.
 */
package com.valnedor.spellcraft.glyphs.stack;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class DropGlyph implements Glyph{

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // The guard turns a drop on an empty stack into a silent no-op, because pop on an empty
        // Deque throws NoSuchElementException.
        if(!stack.isEmpty()){
            stack.pop();
        }
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        
    }
    
}
