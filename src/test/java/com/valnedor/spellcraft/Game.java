package com.valnedor.spellcraft;

import com.valnedor.spellcraft.example.ExampleHost;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.grid.Direction;
import com.valnedor.spellcraft.grid.Grid;
import com.valnedor.spellcraft.network.SpellGridData;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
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
        for (int i = 0; i < n; i++) HOST.tick();
    }

    public static ItemStack held() {
        return PLAYER.getMainHandItem();
    }

    /**
     * A 1×(n+1) grid: START, then the given glyphs left to right, each joined to the next by an
     * arrow. A number stands for a datatype/number cell holding it.
     */
    public static Grid line(Object... glyphs) {
        Grid grid = new Grid(1, glyphs.length + 1);
        grid.at(0, 0).setGlyphId("start");
        for (int i = 0; i < glyphs.length; i++) {
            put(grid, 0, i + 1, glyphs[i]);
            grid.at(0, i).setConnection(Direction.EAST, true);
        }
        return grid;
    }

    /** Puts a glyph (a number means a number cell) at (row, col) with arrows to the given sides. */
    public static void put(Grid grid, int row, int col, Object glyph, Direction... arrows) {
        Cell cell = grid.at(row, col);
        if (glyph instanceof Number n) {
            cell.setGlyphId("datatype/number");
            cell.setNumberValue(n.doubleValue());
        } else {
            cell.setGlyphId((String) glyph);
        }
        for (Direction d : arrows) cell.setConnection(d, true);
    }

    /**
     * Casts the grid as a player does, from a staff in the main hand, runs the given server ticks
     * and returns the chat lines the spell printed.
     */
    public static List<String> cast(Grid grid, int ticks) {
        ItemStack staff = new ItemStack(SpellCraftMod.STAFF.get());
        staff.set(SpellCraftMod.SPELL_GRID.get(), SpellGridData.fromGrid(grid));
        PLAYER.setItemInHand(InteractionHand.MAIN_HAND, staff);
        int chat = PLAYER.chat.size();
        staff.use(PLAYER.level(), PLAYER, InteractionHand.MAIN_HAND);
        ticks(ticks);
        return texts(PLAYER.chat.subList(chat, PLAYER.chat.size()));
    }
}
