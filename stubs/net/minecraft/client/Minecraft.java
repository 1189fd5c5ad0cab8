// Stand-in for Minecraft 1.21.1: the client, with the shared player, the client level, the clipboard and the open screen
package net.minecraft.client;

import java.awt.image.BufferedImage;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The one player, the same object the server plays with; set by whoever starts the game. */
    @Nullable
    public Player player;
    /** The client's level (isClientSide); set by whoever starts the game. */
    @Nullable
    public Level level;
    @Nullable
    public Screen screen;
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    public final Font font = new Font();
    /** Size of the scaled GUI that screens are laid out in: a 1920x1080 window at GUI scale 2. */
    public int guiWidth = 960;
    public int guiHeight = 540;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the screen (null closes the open one): the old screen is told it was removed, the new
     * one is laid out for the GUI size. Setting the open screen again lays it out again.
     */
    public void setScreen(@Nullable Screen screen) {
        Screen old = this.screen;
        if (old != null && old != screen) {
            old.removed();
        }
        this.screen = screen;
        if (screen != null) {
            screen.init(this, guiWidth, guiHeight);
        }
    }

    /**
     * One frame: paints the open screen with the mouse at (mouseX, mouseY) over a black world. As in
     * the game, a screen learns where the mouse is from the frames it draws, so a frame is drawn at a
     * position before a click, key or scroll meant for it.
     */
    public BufferedImage renderFrame(int mouseX, int mouseY) {
        BufferedImage image = new BufferedImage(guiWidth, guiHeight, BufferedImage.TYPE_INT_RGB);
        if (screen != null) {
            screen.render(new GuiGraphics(image), mouseX, mouseY, 0.0F);
        }
        return image;
    }
}
