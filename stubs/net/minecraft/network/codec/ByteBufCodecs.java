// Stand-in for Minecraft 1.21.1: the stream codecs for plain values.
package net.minecraft.network.codec;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    StreamCodec<ByteBuf, Byte> BYTE = StreamCodec.of((buf, b) -> buf.writeByte(b), ByteBuf::readByte);

    /** 7 bits a byte, low bits first; the high bit says another byte follows. */
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, value) -> {
        int v = value;
        while ((v & ~0x7F) != 0) {
            buf.writeByte((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        buf.writeByte(v);
    }, buf -> {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new DecoderException("VarInt too big");
    });

    StreamCodec<ByteBuf, byte[]> BYTE_ARRAY = StreamCodec.of((buf, bytes) -> {
        VAR_INT.encode(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> {
        int length = VAR_INT.decode(buf);
        if (length < 0 || length > buf.readableBytes()) {
            throw new DecoderException("Byte array length " + length + " exceeds the " + buf.readableBytes() + " readable bytes");
        }
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        return bytes;
    });

    /** At most 32767 chars, sent as their UTF-8 bytes. */
    StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(32767);

    /** A count, then the elements. */
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return element -> StreamCodec.of((buf, list) -> {
            VAR_INT.encode(buf, list.size());
            for (V v : list) element.encode(buf, v);
        }, buf -> {
            int size = VAR_INT.decode(buf);
            // A count larger than the readable bytes is rejected here, which Minecraft's list
            // codec does not check, since it only caps the count at a maximum size; a list of
            // elements that take no bytes can therefore fail here but not in the game.
            if (size < 0 || size > buf.readableBytes()) throw new DecoderException("Bad list size " + size);
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) list.add(element.decode(buf));
            return list;
        });
    }

    /** Sends the value as the JSON text of its persistent codec. */
    static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
        // Minecraft's version writes the value as an NBT tag encoded with registry-aware ops, so
        // these bytes differ from the game's.
        return StreamCodec.of((buf, value) -> BYTE_ARRAY.encode(buf, codec.encode(value).toString().getBytes(StandardCharsets.UTF_8)),
                buf -> codec.decode(JsonParser.parseString(new String(BYTE_ARRAY.decode(buf), StandardCharsets.UTF_8))));
    }

    private static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return StreamCodec.of((buf, text) -> {
            if (text.length() > maxLength) {
                throw new EncoderException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
            }
            BYTE_ARRAY.encode(buf, text.getBytes(StandardCharsets.UTF_8));
        }, buf -> {
            byte[] bytes = BYTE_ARRAY.decode(buf);
            String text = new String(bytes, StandardCharsets.UTF_8);
            if (bytes.length > maxLength * 3 || text.length() > maxLength) {
                throw new DecoderException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
            }
            return text;
        });
    }
}
