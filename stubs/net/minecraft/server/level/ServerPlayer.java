// Stand-in for Minecraft 1.21.1: ServerPlayer, the server's player; here the one player both sides share.
package net.minecraft.server.level;

import java.util.OptionalInt;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level, "Player");
    }

    /**
     * Builds the provider's menu under a new container id and makes it the open menu; the client
     * (the same player) is then told to show the screen registered for the menu's type.
     */
    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == this) MenuScreens.create(menu.getType(), minecraft, menu.containerId, provider.getDisplayName());
        return OptionalInt.of(containerCounter);
    }
}
