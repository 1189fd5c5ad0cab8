/*
 * Reassembles a file that a client uploads in numbered chunks and passes the decoded UTF-8 text to
 * FileCommand once every chunk has arrived. Sessions are keyed first by player UUID and then by
 * transfer id. Each chunk is processed on the main thread through enqueueWork. Before a chunk is
 * stored, idle sessions of every player are expired and empty per-player maps are removed. Until
 * the upload completes, the sender sees a percentage in the action bar.
 */
package com.valnedor.spellcraft.network;

import com.valnedor.spellcraft.command.FileCommand;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClipboardChunkHandler {
    /**
     * One transfer in progress: the declared chunk count, the chunks received so far keyed by
     * index, and the time of the last accepted chunk, which drives expiry.
     */
    private static class Session {
        final int total;
        final Map<Integer, byte[]> chunks = new HashMap<>();
        long lastUpdate;

        Session(int total) {
            this.total = total;
            this.lastUpdate = System.currentTimeMillis();
        }
    }

    private static final Map<UUID, Map<UUID, Session>> SESSIONS = new ConcurrentHashMap<>();
    /** A transfer with no chunk for this long is dropped when the next chunk arrives. */
    private static final long SESSION_TIMEOUT_MS = 60_000;

    public static void handle(ClipboardChunkPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                int total = payload.totalChunks();
                int index = payload.chunkIndex();
                // Every stored index lies in 0..total-1 and the map keeps one entry per index. So
                // reaching total entries means each index is present, which the reassembly loop
                // relies on.
                if (total <= 0 || index < 0 || index >= total || payload.data() == null) {
                    return;
                }
                long now = System.currentTimeMillis();
                SESSIONS.values().forEach(sessions -> sessions.values().removeIf(s -> now - s.lastUpdate > SESSION_TIMEOUT_MS));
                SESSIONS.values().removeIf(Map::isEmpty);
                Map<UUID, Session> playerSessions = SESSIONS.computeIfAbsent(player.getUUID(), k -> new ConcurrentHashMap<>());
                // The first chunk of a transfer fixes its total; later chunks that declare a
                // different total are dropped.
                Session session = playerSessions.computeIfAbsent(payload.transferId(), id -> new Session(total));
                if (session.total != total) {
                    return;
                }

                // A repeated index overwrites the earlier bytes and does not raise the received
                // count.
                session.chunks.put(index, payload.data());
                session.lastUpdate = System.currentTimeMillis();

                // Проверяем завершённость
                int received = session.chunks.size();
                if (received == session.total) {
                    // Собираем полное содержимое
                    playerSessions.remove(payload.transferId());
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    for (int i = 0; i < session.total; i++) out.writeBytes(session.chunks.get(i));
                    String content = out.toString(StandardCharsets.UTF_8);

                    // Передаём в FileCommand
                    FileCommand.handleClipboardContent(player, content);
                } else {
                    // Отправляем прогресс
                    int percent = (int) ((received * 100.0) / session.total);
                    player.displayClientMessage(Component.literal("Uploading file: " + percent + "%"), true);
                }
            }
        });
    }
}
