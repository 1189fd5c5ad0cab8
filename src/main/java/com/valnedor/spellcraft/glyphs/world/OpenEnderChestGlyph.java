/*
 * Opens the casting player's ender chest in a three-row chest screen. execute ignores the stack
 * and hands off to applyEffect, which does nothing when there is no player.
 */
package com.valnedor.spellcraft.glyphs.world;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.phys.Vec3;

public class OpenEnderChestGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // applyEffect does not read sourcePos or power, so 0.0 is only a placeholder argument.
        applyEffect(effects.getLevel(), effects.getPlayer(), effects.getSourcePos(), 0.0);
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        if (player == null) return;
        // The menu is backed directly by the player's own ender-chest inventory, and the title
        // uses the vanilla ender chest translation key.
        player.openMenu(new SimpleMenuProvider(
                (containerId, inventory, p) -> ChestMenu.threeRows(
                        containerId,
                        inventory,
                        player.getEnderChestInventory()
                ),
                Component.translatable("container.enderchest")
        ));
    }

    @Override
    public int getDelayTicks() {
        return 0;
    }

    @Override
    public double getManaCost() {
        return 100;
    }
}
