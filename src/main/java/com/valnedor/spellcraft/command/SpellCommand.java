/*
 * Moves a spell grid, held as a Base64 string in the SPELL_GRID data component, between a held
 * item and the player's client. export sends the held item's string to the client in a
 * ClipboardCopyPayload. import checks a typed string and stores it on held spell paper, and
 * import_clipboard only sends a RequestClipboardPayload, as /spellcraft file upload does. export
 * accepts any item carrying the component, while import writes only to SpellPaperItem stacks.
 */
package com.valnedor.spellcraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.item.SpellPaperItem;
import com.valnedor.spellcraft.network.ClipboardCopyPayload;
import com.valnedor.spellcraft.network.RequestClipboardPayload;
import com.valnedor.spellcraft.network.SpellGridData;

import java.util.Base64;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class SpellCommand {

    /**
     * Shared by export and import for an empty hand or an unsuitable item.
     */
    private static final SimpleCommandExceptionType ERROR_NO_ITEM = new SimpleCommandExceptionType(
            Component.literal("Hand must hold an item with a spell grid (e.g., spell paper).")
    );
    /**
     * Raised for input that is blank after trimming; decode failures get their own message
     * instead.
     */
    private static final SimpleCommandExceptionType ERROR_INVALID_DATA = new SimpleCommandExceptionType(
            Component.literal("Invalid Base64 string.")
    );

    /**
     * data is a greedyString, so everything after import, spaces included, becomes one argument.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("spellcraft")
                        .then(Commands.literal("export")
                                .executes(ctx -> export(ctx.getSource()))
                        )
                        .then(Commands.literal("import")
                                .then(Commands.argument("data", StringArgumentType.greedyString())
                                        .executes(ctx -> importCmd(ctx.getSource(), StringArgumentType.getString(ctx, "data")))
                                )
                        )
                        .then(Commands.literal("import_clipboard")
                                .executes(ctx -> importFromClipboard(ctx.getSource()))
                        )
        );
    }

    private static int export(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        ItemStack stack = player.getMainHandItem();
        // Items without the component are rejected here; the null check below guards the value
        // that get() returns.
        if (stack.isEmpty() || !stack.has(SpellCraftMod.SPELL_GRID)) {
            throw ERROR_NO_ITEM.create();
        }
        SpellGridData data = stack.get(SpellCraftMod.SPELL_GRID);
        if (data == null) {
            throw ERROR_NO_ITEM.create();
        }

        // Отправляем пакет на копирование. Клиент сам положит в буфер.
        PacketDistributor.sendToPlayer(player, new ClipboardCopyPayload(data.base64()));

        source.sendSuccess(() -> Component.literal("Spell copied to clipboard."), false);
        return 1;
    }

    private static int importCmd(CommandSourceStack source, String base64) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        ItemStack stack = player.getMainHandItem();
        // Unlike export, only a SpellPaperItem qualifies, so another item that already holds a
        // grid is refused.
        if (stack.isEmpty() || !(stack.getItem() instanceof SpellPaperItem)) {
            throw ERROR_NO_ITEM.create();
        }

        // Trimming drops only outer whitespace: " QUJDREVG " passes as "QUJDREVG", while "QUJD
        // REVG" still fails because the basic decoder rejects inner spaces.
        String trimmed = base64.trim();
        if (trimmed.isEmpty()) {
            throw ERROR_INVALID_DATA.create();
        }

        // Проверка на валидность Base64
        try {
            // The decoded bytes are discarded; only the Base64 syntax is checked, not whether the
            // bytes form a valid grid.
            Base64.getDecoder().decode(trimmed);
        } catch (IllegalArgumentException e) {
            throw new SimpleCommandExceptionType(Component.literal("Invalid Base64 string. Проверьте, что она скопирована полностью."))
                    .create();
        }

        // The trimmed text, not the decoded bytes, is stored, replacing any grid already on the
        // stack held in the main hand.
        stack.set(SpellCraftMod.SPELL_GRID, new SpellGridData(trimmed));
        source.sendSuccess(() -> Component.literal("Spell successfully imported into the held item."), false);
        return 1;
    }

    private static int importFromClipboard(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // Запрашиваем содержимое буфера у клиента
        PacketDistributor.sendToPlayer(player, new RequestClipboardPayload());
        // Success here only means the request was sent; the payload is built with no arguments,
        // the same as for the file upload request.
        source.sendSuccess(() -> Component.literal("Clipboard read request sent..."), false);
        return 1;
    }
}
