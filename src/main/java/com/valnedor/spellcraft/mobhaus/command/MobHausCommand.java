package com.valnedor.spellcraft.mobhaus.command;

import com.mojang.brigadier.CommandDispatcher;
import com.valnedor.spellcraft.mobhaus.world.MobHausSavedData;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * /mobhaus enable|disable: switches mutations on spawn on or off, kept in the level's "mobhaus"
 * saved data.
 */
public class MobHausCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("mobhaus").requires(source -> source.hasPermission(2))
                        .then(Commands.literal("enable")
                                .executes(ctx -> setEnabled(ctx.getSource(), true)))
                        .then(Commands.literal("disable")
                                .executes(ctx -> setEnabled(ctx.getSource(), false)))
        );
    }

    private static int setEnabled(CommandSourceStack source, boolean enabled) {
        MobHausSavedData data = source.getLevel().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(MobHausSavedData::new, MobHausSavedData::load), "mobhaus");
        data.setEnabled(enabled);
        source.sendSuccess(() -> Component.literal("MobHaus mutations " + (enabled ? "enabled." : "disabled.")), true);
        return 1;
    }
}
