// Stand-in for Minecraft 1.21.1: the client's keyboard side, here only its clipboard (a plain string, no system clipboard)
package net.minecraft.client;

public class KeyboardHandler {
    private String clipboard = "";

    public String getClipboard() {
        return clipboard;
    }

    public void setClipboard(String text) {
        clipboard = text == null ? "" : text;
    }
}
