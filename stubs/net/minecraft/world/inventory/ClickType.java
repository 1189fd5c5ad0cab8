// Stand-in for Minecraft 1.21.1: how a slot in an open menu was clicked.
package net.minecraft.world.inventory;

public enum ClickType {
    /** A plain click: pick up, put down, merge or swap with the carried stack. */
    PICKUP,
    /** A shift click: the menu's quickMoveStack moves the stack to the other side. */
    QUICK_MOVE
}
