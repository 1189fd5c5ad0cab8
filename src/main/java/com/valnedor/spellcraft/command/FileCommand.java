/*
 * Handles a per-player data file through the /spellcraft file subcommands, always for the player
 * who runs them. upload only sends a RequestClipboardPayload to that player's client.
 * handleClipboardContent is the public entry that takes clipboard text, checks it and hands it to
 * the FileDataManager singleton to write. info and delete read or remove the file through the same
 * singleton, and set only answers with a hint to use upload.
 */
package com.valnedor.spellcraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.data.FileDataManager;
import com.valnedor.spellcraft.network.RequestClipboardPayload;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public class FileCommand {

    /**
     * Shared error for info and delete when the player has no file; create() builds a
     * CommandSyntaxException that Brigadier shows to the sender.
     */
    private static final SimpleCommandExceptionType ERROR_NO_FILE = new SimpleCommandExceptionType(
            Component.literal("You don't have a data file. Use /spellcraft file upload to create one."));
    private static final SimpleCommandExceptionType ERROR_FILE_TOO_LARGE = new SimpleCommandExceptionType(
            Component.literal("File too large (maximum 100 MB)."));

    /**
     * Adds a file branch under the root literal spellcraft; set runs only when both arguments are
     * given, with index an integer of at least 0 and type a single word.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("spellcraft")
                        .then(Commands.literal("file")
                                .then(Commands.literal("upload")
                                        .executes(ctx -> upload(ctx.getSource())))
                                .then(Commands.literal("info")
                                        .executes(ctx -> info(ctx.getSource())))
                                .then(Commands.literal("delete")
                                        .executes(ctx -> delete(ctx.getSource())))
                                .then(Commands.literal("set")
                                        .then(Commands.argument("index", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("type", StringArgumentType.word())
                                                        .executes(ctx -> setEntry(ctx.getSource(),
                                                                IntegerArgumentType.getInteger(ctx, "index"),
                                                                StringArgumentType.getString(ctx, "type"))))))
                        )
        );
    }

    private static int upload(CommandSourceStack source) throws CommandSyntaxException {
        // getPlayerOrException throws a CommandSyntaxException when the source is not a player,
        // such as the console, so no request is sent in that case.
        ServerPlayer player = source.getPlayerOrException();
        PacketDistributor.sendToPlayer(player, new RequestClipboardPayload());
        // The reply only confirms that the request went out, not that any data was stored.
        source.sendSuccess(() -> Component.literal("Clipboard read request sent. Paste data and confirm."), false);
        return 1;
    }

    private static int info(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        try {
            // The map is read for exists, path, sizeMB, sizeBytes and entries. A missing exists
            // key counts as false through getOrDefault, and a value that is not a Boolean fails
            // the cast with a ClassCastException.
            var info = FileDataManager.getInstance().getFileInfo(player);
            if (!(boolean) info.getOrDefault("exists", false)) {
                throw ERROR_NO_FILE.create();
            }
            // Values are joined through string concatenation, so a missing key prints as null;
            // false means the reply is not also sent to operators.
            source.sendSuccess(() -> Component.literal(
                    "Data file: " + info.get("path") +
                            "\nРазмер: " + info.get("sizeMB") + " MB (" + info.get("sizeBytes") + " bytes)" +
                            "\nЗаписей: " + info.get("entries")
            ), false);
            return 1;
        } catch (IOException e) {
            throw new SimpleCommandExceptionType(Component.literal("Error reading file: " + e.getMessage())).create();
        }
    }

    private static int delete(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // A false result from deleteFile is reported the same way as having no file.
        if (FileDataManager.getInstance().deleteFile(player)) {
            source.sendSuccess(() -> Component.literal("Data file deleted."), false);
            return 1;
        } else {
            throw ERROR_NO_FILE.create();
        }
    }

    private static int setEntry(CommandSourceStack source, int index, String type) throws CommandSyntaxException {
        // index and type are ignored; the method always reports failure and returns 0, which
        // Brigadier counts as no success.
        source.sendFailure(Component.literal("Use /spellcraft file upload to upload the whole file."));
        return 0;
    }

    /**
     * Сохраняет присланное игроком содержимое буфера как его файл данных
     */
    public static void handleClipboardContent(ServerPlayer player, String content) {
        // Null or empty content stops here, before any encoding or write.
        if (content == null || content.isEmpty()) {
            player.displayClientMessage(Component.literal("❌ Clipboard is empty."), false);
            return;
        }
        try {
            // The limit applies to the UTF-8 size, not the character count: 100 * 1024 * 1024 =
            // 104857600 bytes, so 40 million two-byte Cyrillic letters (80000000 bytes) pass and
            // 60 million (120000000 bytes) are refused.
            byte[] data = content.getBytes(StandardCharsets.UTF_8);
            if (data.length > 100 * 1024 * 1024) {
                player.displayClientMessage(Component.literal("❌ File exceeds 100 MB."), false);
                return;
            }
            // The String itself is written; the byte array serves only the size check and the
            // reported size.
            FileDataManager.getInstance().writeFile(player, content);
            player.displayClientMessage(Component.literal("✅ Data file uploaded successfully! Size: " + data.length + " bytes."), false);
        } catch (IOException e) {
            player.displayClientMessage(Component.literal("❌ Error writing file: " + e.getMessage()), false);
            SpellCraftMod.LOGGER.error("Ошибка записи файла для игрока " + player.getUUID(), e);
        }
    }
}
