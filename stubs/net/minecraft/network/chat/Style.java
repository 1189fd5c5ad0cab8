// Stand-in for Minecraft 1.21.1: the look of a chat component (only its colour is kept).
package net.minecraft.network.chat;

import javax.annotation.Nullable;

public record Style(@Nullable Integer color) {
    public static final Style EMPTY = new Style(null);

    public Style withColor(int rgb) {
        return new Style(rgb);
    }
}
