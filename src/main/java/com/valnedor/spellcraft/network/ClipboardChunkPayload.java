/*
 * Defines one chunk of a clipboard file upload together with its hand-written binary codec. The
 * encoder writes the transfer UUID as two longs, then the index, the total, the data length and
 * the bytes. The decoder reads the same fields in the same order, so the two lambdas must change
 * together.
 */
package com.valnedor.spellcraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import java.util.UUID;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ClipboardChunkPayload(UUID transferId, int chunkIndex, int totalChunks, byte[] data) implements CustomPacketPayload {
    public static final Type<ClipboardChunkPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("spellcraft", "clipboard_chunk"));

    public static final StreamCodec<ByteBuf, ClipboardChunkPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, p) -> {
                        buf.writeLong(p.transferId.getMostSignificantBits());
                        buf.writeLong(p.transferId.getLeastSignificantBits());
                        // Index and total are not range-checked here; ClipboardChunkHandler drops
                        // chunks whose values fall out of range.
                        buf.writeInt(p.chunkIndex);
                        buf.writeInt(p.totalChunks);
                        buf.writeInt(p.data.length);
                        buf.writeBytes(p.data);
                    },
                    buf -> {
                        UUID id = new UUID(buf.readLong(), buf.readLong());
                        int idx = buf.readInt();
                        int total = buf.readInt();
                        int len = buf.readInt();
                        // The length is checked against the bytes actually left before allocating.
                        // A negative or oversized length therefore fails as a DecoderException
                        // rather than allocating a huge array or reading past the end.
                        if (len < 0 || len > buf.readableBytes()) {
                            throw new DecoderException("Invalid clipboard chunk length: " + len);
                        }
                        byte[] data = new byte[len];
                        buf.readBytes(data);
                        return new ClipboardChunkPayload(id, idx, total, data);
                    }
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
