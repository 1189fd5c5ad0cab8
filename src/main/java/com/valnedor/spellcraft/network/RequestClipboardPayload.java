package com.valnedor.spellcraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sent by the server to ask the client for its clipboard; it carries no data.
 */
public record RequestClipboardPayload() implements CustomPacketPayload {

    public static final Type<RequestClipboardPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("spellcraft", "request_clipboard"));

    public static final StreamCodec<RegistryFriendlyByteBuf, RequestClipboardPayload> STREAM_CODEC =
            StreamCodec.of((buf, payload) -> { }, buf -> new RequestClipboardPayload());

    /** The longest text one string field of a payload carries. */
    private static final int MAX_TEXT_LENGTH = 32767;
    /** Bytes of clipboard text per ClipboardChunkPayload. */
    private static final int CHUNK_SIZE = 30000;

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Answers with the clipboard text: in one ClipboardContentPayload when it fits in one string,
     * otherwise in ClipboardChunkPayload chunks of one transfer id.
     */
    @OnlyIn(Dist.CLIENT)
    public static void handleClient(RequestClipboardPayload payload, IPayloadContext context) {
        String text = Minecraft.getInstance().keyboardHandler.getClipboard();
        if (text.length() <= MAX_TEXT_LENGTH) {
            PacketDistributor.sendToServer(new ClipboardContentPayload(text));
            return;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        UUID transferId = UUID.randomUUID();
        int total = (bytes.length + CHUNK_SIZE - 1) / CHUNK_SIZE;
        for (int i = 0; i < total; i++) {
            byte[] chunk = Arrays.copyOfRange(bytes, i * CHUNK_SIZE, Math.min(bytes.length, (i + 1) * CHUNK_SIZE));
            PacketDistributor.sendToServer(new ClipboardChunkPayload(transferId, i, total, chunk));
        }
    }
}
