// Stand-in for Minecraft 1.21.1: which screen shows which menu type, and opening it
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Logger LOGGER = LoggerFactory.getLogger(MenuScreens.class);
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    static {
        // The game's own screen for its chest menus (an ender chest): the panel with its slots.
        MenuScreens.<ChestMenu, Screen>register(MenuType.GENERIC_9x3, (menu, inventory, title) ->
                new AbstractContainerScreen<>(menu, inventory, title) {
                    @Override
                    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
                        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
                    }
                });
    }

    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type,
            ScreenConstructor<M, U> constructor) {
        SCREENS.put(type, constructor);
    }

    /**
     * Opens the screen registered for the menu type. One process plays both sides, so when the
     * player's open menu is this one (same type and id) the screen shows that very menu; otherwise
     * the type builds a client menu.
     */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> void create(MenuType<T> type, Minecraft minecraft, int containerId,
            Component title) {
        ScreenConstructor<T, ?> constructor = (ScreenConstructor<T, ?>) SCREENS.get(type);
        if (constructor == null) {
            LOGGER.warn("Failed to create screen for menu type: {}", type);
            return;
        }
        Player player = minecraft.player;
        AbstractContainerMenu open = player.containerMenu;
        T menu = open != null && open.containerId == containerId && open.getType() == type
                ? (T) open : type.create(containerId, player.getInventory());
        player.containerMenu = menu;
        minecraft.setScreen(constructor.create(menu, player.getInventory(), title));
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory playerInventory, Component title);
    }
}
