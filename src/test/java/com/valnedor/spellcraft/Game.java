package com.valnedor.spellcraft;

import com.valnedor.spellcraft.example.ExampleHost;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * The one game the tests play: the example host, which loads the mod as the loader does. The
 * registries it fills are global, so every test class shares it.
 */
public final class Game {
    public static final ExampleHost HOST = new ExampleHost();
    public static final ServerPlayer PLAYER = HOST.player;

    private Game() {
    }

    /** Plays one host line (a command, give, use, tick, click...) and returns the new chat lines. */
    public static List<String> play(String line) {
        int chat = PLAYER.chat.size();
        try {
            HOST.run(line);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return texts(PLAYER.chat.subList(chat, PLAYER.chat.size()));
    }

    public static List<String> texts(List<Component> messages) {
        return messages.stream().map(Component::getString).toList();
    }

    /** The last action-bar message, or null. */
    public static String lastActionBar() {
        return PLAYER.actionBar.isEmpty() ? null : PLAYER.actionBar.get(PLAYER.actionBar.size() - 1).getString();
    }

    public static void ticks(int n) {
        for (int i = 0; i < n; i++) HOST.server.tickServer();
    }

    public static ItemStack held() {
        return PLAYER.getMainHandItem();
    }
}
