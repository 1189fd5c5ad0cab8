/*
 * Carries text from the server to a client to put on the system clipboard. The client handler
 * first tries Minecraft's keyboard handler. If that throws, it falls back to the AWT system
 * clipboard. If both fail, the full text is shown in chat so it can still be copied by hand, and
 * the error is logged.
 */
package com.valnedor.spellcraft.network;

import com.valnedor.spellcraft.SpellCraftMod;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ClipboardCopyPayload(String text) implements CustomPacketPayload {

    public static final Type<ClipboardCopyPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("spellcraft", "clipboard_copy"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ClipboardCopyPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8,
                    ClipboardCopyPayload::text,
                    ClipboardCopyPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Marked client-only because it touches client classes such as Minecraft.
     */
    @OnlyIn(Dist.CLIENT)
    public static void handleClient(ClipboardCopyPayload payload, IPayloadContext context) {
        SpellCraftMod.LOGGER.info("Получен пакет копирования, длина строки: " + payload.text().length());
        try {
            // Быстрый способ через Minecraft
            Minecraft.getInstance().keyboardHandler.setClipboard(payload.text());

            // The local player can be null, so the confirmation is skipped in that case while the
            // copy itself still happens.
            if (Minecraft.getInstance().player != null) {
                Minecraft.getInstance().player.displayClientMessage(Component.literal("✔ Spell copied to clipboard!"), false);
            }
        } catch (Exception e) {
            try {
                // Fallback через AWT
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(payload.text()), null);
                if (Minecraft.getInstance().player != null) {
                    Minecraft.getInstance().player.displayClientMessage(Component.literal("✔ Spell copied to clipboard!"), false);
                }
            } catch (Exception ex) {
                if (Minecraft.getInstance().player != null) {
                    Minecraft.getInstance().player.displayClientMessage(Component.literal("Не удалось скопировать, но вот строка: " + payload.text()), false);
                }
                SpellCraftMod.LOGGER.error("Ошибка копирования в буфер обмена", ex);
            }
        }
    }
}
