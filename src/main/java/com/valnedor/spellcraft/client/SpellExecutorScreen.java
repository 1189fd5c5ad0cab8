package com.valnedor.spellcraft.client;

import com.valnedor.spellcraft.block.SpellExecutorMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * The spell executor's container screen: the paper slot, the battery slots and the player's
 * inventory, drawn with plain fills.
 */
public class SpellExecutorScreen extends AbstractContainerScreen<SpellExecutorMenu> {

    public SpellExecutorScreen(SpellExecutorMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Just above the player's inventory, clear of the second row of batteries.
        inventoryLabelY = imageHeight - 91;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
        for (Slot slot : menu.slots) {
            int x = leftPos + slot.x;
            int y = topPos + slot.y;
            graphics.fill(x - 1, y - 1, x + 17, y + 17, 0xFF373737);
            graphics.fill(x, y, x + 16, y + 16, 0xFF8B8B8B);
        }
    }
}
