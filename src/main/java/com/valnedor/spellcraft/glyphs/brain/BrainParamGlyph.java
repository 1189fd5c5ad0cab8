/*
 * Turns a number on the stack into a brain command name: execute pops the number, maps it to one
 * of three names and pushes that name as a StringValue; applyEffect does nothing.
 */
package com.valnedor.spellcraft.glyphs.brain;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.GlyphUtils;
import com.valnedor.spellcraft.vm.value.StringValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class BrainParamGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        double num = GlyphUtils.popDouble(stack);
        // The cast truncates toward zero, so 1.9 gives 1 ("AttackAll") and -0.5 gives 0 ("Idle");
        // any value outside 0 to 2 also gives "Idle".
        String cmd = switch ((int) num) {
            case 0 -> "Idle";
            case 1 -> "AttackAll";
            case 2 -> "Guard";
            default -> "Idle";
        };
        stack.push(new StringValue(cmd));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
