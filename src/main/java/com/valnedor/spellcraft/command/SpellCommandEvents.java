/*
 * Registers all four of the mod's command trees when NeoForge fires RegisterCommandsEvent, through
 * a static subscriber that @EventBusSubscriber attaches for the spellcraft mod id.
 */
package com.valnedor.spellcraft.command;

import com.valnedor.spellcraft.mobhaus.command.MobHausCommand;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "spellcraft")
public class SpellCommandEvents {
    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        // SpellCommand and FileCommand both register the spellcraft literal; Brigadier merges
        // same-named child nodes, so export, import, import_clipboard and file all sit under one
        // node.
        SpellCommand.register(event.getDispatcher());
        FileCommand.register(event.getDispatcher());
        MobHausCommand.register(event.getDispatcher());
        ManaCommand.register(event.getDispatcher());
    }
}
