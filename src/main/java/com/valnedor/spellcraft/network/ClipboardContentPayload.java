/*
 * Receives clipboard text from a client and routes it on the server. Text that looks like file
 * data goes to FileCommand; anything else is treated as a Base64 spell and stored on the spell
 * paper held in the main hand. The text is trimmed first, and empty input is rejected. Every
 * outcome is reported to the player as a chat message.
 */
package com.valnedor.spellcraft.network;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.command.FileCommand;
import com.valnedor.spellcraft.item.SpellPaperItem;

import java.util.Base64;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ClipboardContentPayload(String text) implements CustomPacketPayload {

    public static final Type<ClipboardContentPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("spellcraft", "clipboard_content"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ClipboardContentPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8,
                    ClipboardContentPayload::text,
                    ClipboardContentPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    // Серверная логика
    public static void handleServer(ClipboardContentPayload payload, IPayloadContext context) {
        ServerPlayer player = (ServerPlayer) context.player();
        String content = payload.text().trim();
        if (content.isEmpty()) {
            player.displayClientMessage(Component.literal("❌ Clipboard is empty."), false);
            return;
        }

        // Если контент похож на файл данных (первая строка: число, известный тип, значение)
        boolean looksLikeFileData = false;
        if (content.contains("\n")) {
            // Only the first line is inspected; the remaining lines are passed on unchecked.
            String firstLine = content.split("\n")[0].trim();
            String[] parts = firstLine.split("\\s+");
            if (parts.length >= 3) {
                try {
                    // The parsed value is discarded; the call only tests that the first token is
                    // an integer.
                    Integer.parseInt(parts[0]);
                    String type = parts[1].toLowerCase();
                    if (type.equals("number") || type.equals("num") || type.equals("string") || type.equals("str") ||
                            type.equals("matrix") || type.equals("mat") || type.equals("list") || type.equals("null")) {
                        looksLikeFileData = true;
                    }
                } catch (NumberFormatException ignored) {}
            }
        } else {
            // В одну строку – проверяем формат id type value
            if (content.matches("^\\d+\\s+\\w+\\s+.*")) {
                looksLikeFileData = true;
            }
        }

        if (looksLikeFileData) {
            FileCommand.handleClipboardContent(player, content);
            return;
        }

        // Иначе считаем, что это Base64 спелл
        ItemStack stack = player.getMainHandItem();
        if (stack.isEmpty() || !(stack.getItem() instanceof SpellPaperItem)) {
            player.displayClientMessage(Component.literal("❌ Hand must hold spell paper."), false);
            return;
        }
        try {
            // The decoded bytes are discarded; decoding only proves the text is valid Base64, and
            // the original string is what gets stored.
            Base64.getDecoder().decode(content);
        } catch (IllegalArgumentException e) {
            player.displayClientMessage(Component.literal("❌ Invalid Base64 string in clipboard."), false);
            return;
        }
        // The component keeps the Base64 text itself, so the grid is parsed only when
        // SpellGridData.toGrid is later called.
        stack.set(SpellCraftMod.SPELL_GRID.get(), new SpellGridData(content));
        player.displayClientMessage(Component.literal("✔ Spell imported from clipboard!"), false);
    }
}
