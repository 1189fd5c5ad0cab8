// Stand-in for Minecraft 1.21.1: GUI drawing, painted into a BufferedImage so a screen can be saved as a PNG
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        this.g = image.createGraphics();
    }

    public int guiWidth() {
        return image.getWidth();
    }

    public int guiHeight() {
        return image.getHeight();
    }

    /** Fills the rectangle between the two corners (ARGB colour, blended by its alpha). */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Draws text with its shadow, top-left at (x, y); returns the x just after it. */
    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        // As in the game, a colour given without alpha is drawn opaque.
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000;
        }
        font.applyHints(g);
        int baseline = y + 7;
        if (dropShadow) {
            g.setColor(new Color(((color & 0xFCFCFC) >> 2) | (color & 0xFF000000), true));
            g.drawString(text, x + 1, baseline + 1);
        }
        g.setColor(new Color(color, true));
        g.drawString(text, x, baseline);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    /** A dark box with the text, beside the mouse, kept on the screen. */
    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        String line = text.getString();
        int lineWidth = font.width(line);
        int x = mouseX + 12;
        int y = mouseY - 12;
        if (x + lineWidth + 4 > guiWidth()) x = Math.max(4, mouseX - 16 - lineWidth);
        if (y + font.lineHeight + 4 > guiHeight()) y = guiHeight() - font.lineHeight - 4;
        y = Math.max(4, y);
        fill(x - 4, y - 4, x + lineWidth + 4, y + font.lineHeight + 3, 0xF0100010);
        fill(x - 3, y - 3, x + lineWidth + 3, y - 2, 0x805000FF);
        fill(x - 3, y + font.lineHeight + 1, x + lineWidth + 3, y + font.lineHeight + 2, 0x5028007F);
        drawString(font, line, x, y, 0xFFFFFF);
    }

    /** No item models here: a stack is a 16 px square coloured by its item, with the item's initial. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        String path = id != null ? id.getPath() : stack.getItem().toString();
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | (path.hashCode() & 0x7F7F7F) | 0x404040);
        String initial = path.isEmpty() ? "?" : path.substring(0, 1).toUpperCase();
        drawString(Minecraft.getInstance().font, initial, x + 5, y + 4, 0xFFFFFF);
    }

    /** The stack's count in the slot's lower right corner when it is more than one. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.isEmpty() || stack.getCount() == 1) return;
        String count = String.valueOf(stack.getCount());
        drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFF);
    }
}
