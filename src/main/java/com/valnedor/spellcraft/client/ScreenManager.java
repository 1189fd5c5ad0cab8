package com.valnedor.spellcraft.client;

import java.util.function.BiConsumer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * Holds a replaceable handler that opens the spell grid screen.
 * This keeps callers free of direct references to client screen classes.
 */
public class ScreenManager {

    private static final ScreenManager INSTANCE = new ScreenManager();

    /**
     * Until a handler is set, openGrid calls are silently ignored.
     */
    private BiConsumer<ItemStack, InteractionHand> openGridImpl = (stack, hand) -> {
        // Default no-op until a handler is set
    };

    public static ScreenManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any previous handler; the last call wins.
     */
    public void setOpenGridImpl(BiConsumer<ItemStack, InteractionHand> impl) {
        this.openGridImpl = impl;
    }

    public void openGrid(ItemStack stack, InteractionHand hand) {
        openGridImpl.accept(stack, hand);
    }

    private ScreenManager() {}
}
