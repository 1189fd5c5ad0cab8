/*
 * Shows a number to the player: execute pops a number and fires it to the effect sink under this
 * glyph's id, and applyEffect formats a power value into a chat message.
 */
package com.valnedor.spellcraft.glyphs;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.GlyphUtils;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Pops one number from the stack and prints it to the player's chat.
 */
public class PrintNumberGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        effects.fire(glyphId, GlyphUtils.popDouble(stack));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        // With no player there is nobody to message, so nothing is shown.
        if (player != null) {
            // The format rounds to two decimals, so 3.14159 shows as "Value: 3.14"; false sends it
            // to chat rather than the action bar.
            player.displayClientMessage(Component.literal(String.format("Value: %.2f", power)), false);
        }
    }
}
