// Stand-in for Minecraft 1.21.1: a screen showing a menu's slots; clicks on a slot go to the menu
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final Component playerInventoryTitle;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY = imageHeight - 94;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = Component.translatable("container.inventory");
    }

    /** Centres the panel. */
    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    /** Paints the panel and slot backgrounds under the slots' items. */
    protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    /** The darkened background, then the panel. */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        renderBg(graphics, partialTick, mouseX, mouseY);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        Slot hovered = findSlot(mouseX, mouseY);
        for (Slot slot : menu.slots) {
            int x = leftPos + slot.x;
            int y = topPos + slot.y;
            graphics.renderItem(slot.getItem(), x, y);
            graphics.renderItemDecorations(font, slot.getItem(), x, y);
            if (slot == hovered) {
                graphics.fill(x, y, x + 16, y + 16, 0x80FFFFFF);
            }
        }
        graphics.drawString(font, title, leftPos + titleLabelX, topPos + titleLabelY, 0x404040, false);
        graphics.drawString(font, playerInventoryTitle, leftPos + inventoryLabelX, topPos + inventoryLabelY, 0x404040, false);
        ItemStack carried = menu.getCarried();
        if (!carried.isEmpty()) {
            graphics.renderItem(carried, mouseX - 8, mouseY - 8);
            graphics.renderItemDecorations(font, carried, mouseX - 8, mouseY - 8);
        } else if (hovered != null && hovered.hasItem()) {
            ItemStack stack = hovered.getItem();
            graphics.renderTooltip(font, Component.literal(BuiltInRegistries.ITEM.getKey(stack.getItem())
                    + (stack.getCount() > 1 ? " x" + stack.getCount() : "")), mouseX, mouseY);
        }
    }

    @Nullable
    private Slot findSlot(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            double x = mouseX - leftPos - slot.x;
            double y = mouseY - topPos - slot.y;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) {
                return slot;
            }
        }
        return null;
    }

    /** A click on a slot picks up, puts down or swaps with the carried stack, as the menu decides. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        Slot slot = findSlot(mouseX, mouseY);
        // Only a pick-up with the left or right button reaches the menu, unlike the game, which
        // also handles shift-click, middle-click, number keys and dragging.
        if (slot != null && (button == 0 || button == 1)) {
            menu.clicked(slot.index, button, ClickType.PICKUP, minecraft.player);
            return true;
        }
        return false;
    }

    /** A stack still on the cursor goes back into an empty slot, the player's inventory first. */
    @Override
    public void removed() {
        ItemStack carried = menu.getCarried();
        List<Slot> slots = menu.slots;
        // The carried stack goes into the last empty slot that takes it and stays carried if none
        // does, unlike the game, which returns it to the inventory or drops it.
        for (int i = slots.size() - 1; i >= 0 && !carried.isEmpty(); i--) {
            Slot slot = slots.get(i);
            if (!slot.hasItem() && slot.mayPlace(carried)) {
                slot.set(carried);
                carried = ItemStack.EMPTY;
            }
        }
        menu.setCarried(carried);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
