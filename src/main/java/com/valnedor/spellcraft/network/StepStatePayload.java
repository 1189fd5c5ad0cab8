/*
 * Carries one debugger snapshot to the client: the stack rendered as strings, the position about
 * to run, whether the spell has finished, and an optional error. STREAM_CODEC writes the four
 * fields in declaration order and StepStatePayload::new rebuilds them in that same order, so
 * reordering either side breaks decoding. On the client, handleClient hands the payload to an open
 * GridScreen.
 */
package com.valnedor.spellcraft.network;

import com.valnedor.spellcraft.client.GridScreen;
import com.valnedor.spellcraft.grid.Position;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record StepStatePayload(
        List<String> stackValues,
        @Nullable Position currentPos,
        boolean finished,
        @Nullable String error
) implements CustomPacketPayload {

    public static final Type<StepStatePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("spellcraft", "step_state"));

    public static final StreamCodec<RegistryFriendlyByteBuf, StepStatePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), StepStatePayload::stackValues,
            StreamCodec.of(
                    (buf, pos) -> { buf.writeBoolean(pos != null); if (pos != null) { buf.writeInt(pos.row()); buf.writeInt(pos.col()); } },
                    buf -> buf.readBoolean() ? new Position(buf.readInt(), buf.readInt()) : null
            ), StepStatePayload::currentPos,
            ByteBufCodecs.BOOL, StepStatePayload::finished,
            StreamCodec.of(
                    (buf, str) -> { buf.writeBoolean(str != null); if (str != null) ByteBufCodecs.STRING_UTF8.encode(buf, str); },
                    buf -> buf.readBoolean() ? ByteBufCodecs.STRING_UTF8.decode(buf) : null
            ), StepStatePayload::error,
            StepStatePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    @OnlyIn(Dist.CLIENT)
    public static void handleClient(StepStatePayload payload, IPayloadContext context) {
        // If any other screen or no screen is open, the snapshot is dropped.
        if (Minecraft.getInstance().screen instanceof GridScreen screen) {
            screen.onDebugState(payload);
        }
    }
}
