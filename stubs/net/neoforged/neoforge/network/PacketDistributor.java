// Stand-in for NeoForge 21.1: sends payloads across the connection. One process plays both sides, so sending encodes
// the payload with its registered stream codec and decodes it again; the other side's handler is called once the host
// delivers what is waiting, after the action or tick that sent it, as a connection would.
package net.neoforged.neoforge.network;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    /** Received payloads whose handler has not run yet, in the order they were sent. */
    private static final Queue<Runnable> WAITING = new ArrayDeque<>();

    private PacketDistributor() {
    }

    /** Hands every waiting payload to its handler, and those the handlers send in turn. */
    public static void deliverWaiting() {
        for (Runnable delivery; (delivery = WAITING.poll()) != null; ) delivery.run();
    }

    /** From the client to the server; the sender is the client's player. */
    public static void sendToServer(CustomPacketPayload payload) {
        send(PayloadRegistrar.TO_SERVER, payload, Minecraft.getInstance().player);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        send(PayloadRegistrar.TO_CLIENT, payload, player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void send(Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Registration<?>> side,
                                                              T payload, Player player) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) side.get(payload.type());
        if (registration == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for this direction");
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registration.codec().encode(buf, payload);
        T received = registration.codec().decode(buf);
        if (buf.isReadable()) {
            throw new DecoderException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        }
        buf.release();
        IPayloadContext context = new IPayloadContext() {
            @Override
            public Player player() {
                return player;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable work) {
                work.run();
                return CompletableFuture.completedFuture(null);
            }
        };
        WAITING.add(() -> registration.handler().handle(received, context));
    }
}
