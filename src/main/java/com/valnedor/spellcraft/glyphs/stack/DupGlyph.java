/*
 * Duplicates the top stack value, or pushes the number 0 when the stack is empty, so every call
 * grows the stack by exactly one. There is no world effect.
 */
package com.valnedor.spellcraft.glyphs.stack;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.NumberValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class DupGlyph implements Glyph{

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        if(!stack.isEmpty()){
            // The reference returned by peek is pushed again, so both top slots hold the same
            // Value object rather than two separate copies.
            stack.push(stack.peek());
        }else{
            stack.push(new NumberValue(0));
        }
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        
    }
}
