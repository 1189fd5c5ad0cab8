/*
 * Drives the mod from a text console. main builds one host, then for each non-blank line from
 * standard input echoes it, passes it to run and calls report. run hands the line to act, which
 * sends lines starting with a slash to the server's command dispatcher and maps the first word of
 * any other line to give, offhand, use, tick, click, key, scroll or screenshot; afterwards it
 * delivers the payloads that step queued. report prints only what is new since its previous call,
 * tracked by chatShown, actionBarShown and screenShown. The mouse position set by click and scroll
 * stays in mouseX and mouseY, and screenshot reuses it.
 */
package com.valnedor.spellcraft.example;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * A console host: loads the mod as the loader does, starts a server with one level and one
 * player, then plays the lines read from standard input and prints what the player is shown.
 */
public class ExampleHost {
    public final Minecraft minecraft = Minecraft.getInstance();
    public final MinecraftServer server;
    public final ServerPlayer player;
    /**
     * Index of the first chat message not yet printed; report advances it to the list size, so
     * each message is printed exactly once.
     */
    private int chatShown;
    private int actionBarShown;
    /**
     * Compared by identity in report, so a new instance of the same screen class counts as a
     * change.
     */
    private Screen screenShown;
    /**
     * Starts at 0,0 until a click or scroll sets it, so a screenshot taken first renders the mouse
     * at the top-left corner.
     */
    private int mouseX;
    private int mouseY;

    /** Loads the mod; do it once a process, as the registries it fills are global. */
    public ExampleHost() {
        // Must run before the server and player exist, because their construction and the item
        // lookups in hold rely on the registries this call fills.
        ModLoader.load(Dist.CLIENT, "com.valnedor.spellcraft");
        server = new MinecraftServer();
        ServerLevel level = server.overworld();
        player = new ServerPlayer(server, level);
        // The player is added to the server level so that server ticks and commands see it;
        // minecraft.player then points at the same object, so client and server code share one
        // player.
        level.addFreshEntity(player);
        minecraft.player = player;
        minecraft.level = new Level(true);
        // Commands are registered only after the server exists, because the dispatcher comes from
        // it.
        ModLoader.registerCommands(server.getCommands().getDispatcher());
    }

    public static void main(String[] args) throws IOException {
        ExampleHost host = new ExampleHost();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // readLine returns null at the end of input, which ends the loop and the program.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            // Blank lines are skipped without an echo and without a report.
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            // Only runtime exceptions are caught, and the loop carries on with the next line. An
            // IOException from a failed screenshot write leaves main and stops the host.
            try {
                host.run(line);
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
            }
            // Runs even after an error, so messages or a screen change that happened before the
            // failure are still printed.
            host.report();
        }
    }

    /** Plays one line; the payloads its action sent arrive once it is done. */
    public void run(String line) throws IOException {
        act(line);
        // Payloads queued while acting arrive only here. With tick this is a second delivery,
        // since tick already delivers after each server tick.
        PacketDistributor.deliverWaiting();
    }

    private void act(String line) throws IOException {
        if (line.startsWith("/")) {
            // The whole line, slash included, goes to performPrefixedCommand, with the player as
            // the command source.
            server.getCommands().performPrefixedCommand(new CommandSourceStack(player), line);
            return;
        }
        // Any missing argument word raises ArrayIndexOutOfBoundsException, and a bad number raises
        // NumberFormatException; main reports either as an error.
        String[] words = line.split("\\s+");
        switch (words[0]) {
            // The count defaults to 1: "give spellcraft:staff" holds one staff, and "give
            // minecraft:stone 5" holds five stone in the main hand.
            case "give" -> hold(InteractionHand.MAIN_HAND, words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1);
            case "offhand" -> hold(InteractionHand.OFF_HAND, words[1], 1);
            case "use" -> use();
            case "tick" -> {
                int n = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < n; i++) tick();
            }
            case "click" -> {
                moveMouse(words[1], words[2]);
                // Button defaults to 0. The mouse is moved and a frame drawn before the click
                // reaches the screen.
                int button = words.length > 3 ? Integer.parseInt(words[3]) : 0;
                openScreen().mouseClicked(mouseX, mouseY, button);
                // The release goes to whatever screen is open after the click, and is skipped when
                // the click closed the screen.
                if (minecraft.screen != null) minecraft.screen.mouseReleased(mouseX, mouseY, button);
            }
            // Only the key code comes from input; scan code and modifiers are passed as 0.
            case "key" -> openScreen().keyPressed(Integer.parseInt(words[1]), 0, 0);
            case "scroll" -> {
                moveMouse(words[1], words[2]);
                // The horizontal scroll amount is always 0, and words[3] gives the vertical
                // amount.
                openScreen().mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(words[3]));
            }
            case "screenshot" -> {
                // Renders a fresh frame at the last mouse position and writes it as PNG to the
                // path given.
                ImageIO.write(minecraft.renderFrame(mouseX, mouseY), "png", new File(words[1]));
                System.out.println("[screenshot] " + words[1]);
            }
            default -> System.out.println("[unknown] " + line);
        }
    }

    /** One server tick, then the payloads it sent arrive. */
    public void tick() {
        server.tickServer();
        PacketDistributor.deliverWaiting();
    }

    private void hold(InteractionHand hand, String id, int count) {
        // An id that does not parse throws from ResourceLocation.parse and is reported by main as
        // an error. A well-formed but unregistered id only prints a notice and leaves the hand
        // unchanged.
        ResourceLocation key = ResourceLocation.parse(id);
        if (!BuiltInRegistries.ITEM.containsKey(key)) {
            System.out.println("[unknown item] " + id);
            return;
        }
        player.setItemInHand(hand, new ItemStack(BuiltInRegistries.ITEM.get(key), count));
    }

    /** As the game does: the client level uses the item first, then the server level. */
    private void use() {
        player.getMainHandItem().use(minecraft.level, player, InteractionHand.MAIN_HAND);
        // Read again after the client call, so the server call acts on whatever is in the hand at
        // that point.
        ItemStack held = player.getMainHandItem();
        InteractionResultHolder<ItemStack> result = held.use(player.level(), player, InteractionHand.MAIN_HAND);
        // Only the server result is applied, and only when use returned a different stack object.
        // The client call's result is discarded.
        if (result.getObject() != held) player.setItemInHand(InteractionHand.MAIN_HAND, result.getObject());
    }

    /** A frame is drawn at the new mouse position first, so the screen knows where the mouse is. */
    private void moveMouse(String x, String y) {
        mouseX = Integer.parseInt(x);
        mouseY = Integer.parseInt(y);
        minecraft.renderFrame(mouseX, mouseY);
    }

    /** The text without its § colour codes, which a console cannot show. */
    private static String plain(Component message) {
        // Each § is removed together with the one character after it: "§aHi" prints as "Hi".
        return message.getString().replaceAll("§.", "");
    }

    private Screen openScreen() {
        // Thrown when click, key or scroll find no screen open; main catches it and prints it as
        // an error.
        if (minecraft.screen == null) throw new IllegalStateException("no screen is open");
        return minecraft.screen;
    }

    private void report() {
        List<Component> chat = player.chat;
        for (; chatShown < chat.size(); chatShown++) System.out.println("[chat] " + plain(chat.get(chatShown)));
        List<Component> actionBar = player.actionBar;
        for (; actionBarShown < actionBar.size(); actionBarShown++) {
            System.out.println("[action bar] " + plain(actionBar.get(actionBarShown)));
        }
        // Prints "closed" when the screen goes from open to null, otherwise the screen's class
        // name and title.
        if (minecraft.screen != screenShown) {
            screenShown = minecraft.screen;
            System.out.println(screenShown == null ? "[screen] closed" : "[screen] " + screenShown.getClass().getSimpleName()
                    + " \"" + screenShown.getTitle().getString() + "\"");
        }
    }
}
