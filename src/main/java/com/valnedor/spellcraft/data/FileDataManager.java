/*
 * Keeps per-player text data in config/spellcraft/data/players/<uuid>/data.txt and holds each
 * player's lines in an in-memory cache keyed by UUID. Every read goes through loadPlayerFile,
 * which fills the cache from disk on first access. writeFile replaces the whole file and rebuilds
 * the cache entry from the written content. deleteFile and clearCache drop the cache entry, so the
 * next read goes back to disk. One shared instance is used; the map is concurrent, but each cached
 * list is a plain ArrayList.
 */
package com.valnedor.spellcraft.data;

import com.valnedor.spellcraft.SpellCraftMod;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/**
 * Файловое хранилище данных игроков.
 * Каждый игрок имеет папку config/spellcraft/data/players/<uuid>/,
 * в которой хранится единый файл data.txt.
 *
 * Каждая строка = отдельная запись, начинающаяся с индекса и пробела.
 *
 * Свойства:
 * - Размер файла до 100 MB на игрока
 * - Кэш данных игрока
 */
public class FileDataManager {

    private static final FileDataManager INSTANCE = new FileDataManager();

    public static FileDataManager getInstance() {
        return INSTANCE;
    }

    /** Максимальный размер одного файла (100 MB) */
    private static final long MAX_FILE_SIZE = 100 * 1024 * 1024;
    /**
     * Assigned only after the directory exists; if creating it fails, class initialization fails,
     * so the class cannot be used at all.
     */
    private static final Path BASE_PATH;

    static {
        // A relative path, so it resolves against the process working directory.
        Path path = Path.of("config", "spellcraft", "data", "players");

        try {
            Files.createDirectories(path);
            BASE_PATH = path;
            SpellCraftMod.LOGGER.info("Папка для данных игроков создана: " + path.toAbsolutePath());
        } catch (IOException e) {
            throw new ExceptionInInitializerError("Не удалось создать папку для данных игроков: " + e.getMessage());
        }
    }

    /**
     * Holds each player's lines as last read or written; loadPlayerFile hands out these lists
     * directly.
     */
    private final Map<UUID, List<String>> cache = new ConcurrentHashMap<>();

    private FileDataManager() {
    }

    private Path getPlayerFilePath(ServerPlayer player) {
        return BASE_PATH.resolve(player.getUUID().toString()).resolve("data.txt");
    }

    /**
     * Returns the cached list if there is one. Otherwise it reads the file line by line, treats a
     * missing file as an empty list, and caches the result, so the disk is read again only after
     * the entry is removed.
     */
    private List<String> loadPlayerFile(ServerPlayer player) {
        UUID uuid = player.getUUID();

        if (cache.containsKey(uuid)) {
            return cache.get(uuid);
        }

        Path filePath = getPlayerFilePath(player);
        List<String> lines = new ArrayList<>();

        if (Files.exists(filePath)) {
            try (BufferedReader reader = Files.newBufferedReader(filePath, StandardCharsets.UTF_8)) {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            } catch (IOException e) {
                // A read error is logged, not thrown; any lines read before it stay in the list,
                // and that list is cached.
                SpellCraftMod.LOGGER.warn("Ошибка чтения файла данных игрока " + uuid, e);
            }
        }

        cache.put(uuid, lines);
        return lines;
    }

    /** Получает строку с указанным индексом */
    public String getEntry(ServerPlayer player, int index) {
        List<String> lines = loadPlayerFile(player);
        // Index 3 gives the prefix "3 ", which matches "3 fire" but not "30 fire" or "3fire"; the
        // first matching line in file order wins, and null means none matched.
        String prefix = index + " ";

        for (String line : lines) {
            if (line.startsWith(prefix)) {
                return line;
            }
        }

        return null;
    }

    public int getEntryCount(ServerPlayer player) {
        // Counts every line, including lines without an index prefix.
        return loadPlayerFile(player).size();
    }

    public boolean hasFile(ServerPlayer player) {
        // Checks the disk only; the cache is not consulted.
        return Files.exists(getPlayerFilePath(player));
    }

    public boolean deleteFile(ServerPlayer player) {
        UUID uuid = player.getUUID();

        // Dropped before deleting, so the next read goes to disk even if the delete fails.
        cache.remove(uuid);

        try {
            // Returns true only if a file was actually there and removed.
            return Files.deleteIfExists(getPlayerFilePath(player));
        } catch (IOException e) {
            SpellCraftMod.LOGGER.error("Ошибка удаления файла игрока " + uuid, e);
            return false;
        }
    }

    public void writeFile(ServerPlayer player, String content) throws IOException {
        UUID uuid = player.getUUID();

        Path filePath = getPlayerFilePath(player);
        Path parent = filePath.getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }

        // The limit applies to the UTF-8 byte length, which is 104,857,600 bytes, and is checked
        // before anything is written.
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > MAX_FILE_SIZE) {
            throw new IOException("Файл превышает максимальный размер " + (MAX_FILE_SIZE / 1024 / 1024) + " MB " +
                    "(фактически " + (bytes.length / 1024 / 1024) + " МБ)");
        }

        // The default open options create the file or truncate an existing one, so the content
        // replaces the file.
        try (BufferedWriter writer = Files.newBufferedWriter(filePath, StandardCharsets.UTF_8)) {
            writer.write(content);
        }

        // Splitting drops trailing empty strings, so "1 a\n2 b\n" caches two entries.
        List<String> lines = new ArrayList<>(Arrays.asList(content.split("\n")));
        cache.put(uuid, lines);
    }

    public void clearCache(ServerPlayer player) {
        cache.remove(player.getUUID());
    }

    public Map<String, Object> getFileInfo(ServerPlayer player) throws IOException {
        Path filePath = getPlayerFilePath(player);
        Map<String, Object> info = new HashMap<>();

        if (Files.exists(filePath)) {
            info.put("exists", true);
            info.put("sizeBytes", Files.size(filePath));
            info.put("sizeMB", String.format("%.2f", Files.size(filePath) / (1024.0 * 1024)));
            // Goes through the cache, so this may load and cache the file.
            info.put("entries", getEntryCount(player));
            info.put("path", filePath.toString());
        } else {
            info.put("exists", false);
        }

        return info;
    }
}
