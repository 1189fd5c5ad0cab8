// Stand-in for NeoForge 21.1: what a payload handler is told about the packet it handles.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The player the packet came from (on the server) or the local player (on the client). */
    Player player();

    /** Runs the work on the game thread; there is only one thread here, so it runs at once. */
    CompletableFuture<Void> enqueueWork(Runnable work);
}
