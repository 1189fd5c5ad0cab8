/*
 * Builds the registry of glyph templates, each an 8×8 PixelGlyph keyed by its path under
 * assets/spellcraft/glyphs/ without ".json". The first call to get() loads everything. Every id in
 * KNOWN_IDS is registered first, in list order, and gets a diagonal-cross fallback if its file is
 * missing or invalid. Ids found by scanning the resource folder are added next, if they are new
 * and load without error. Load errors are printed to stderr and never thrown, and the map's
 * insertion order is the order GlyphMatcher tries templates in.
 */
package com.valnedor.spellcraft.glyph;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Библиотека всех известных глифов. Загружает шаблоны из ресурсов при первом обращении.
 */
public class GlyphLibrary {

    /**
     * Null until the first call to get(); the same instance is returned afterwards.
     */
    private static GlyphLibrary INSTANCE;
    /**
     * Insertion-ordered; registering an existing id replaces its pattern but keeps its original
     * position.
     */
    private final Map<String, GlyphTemplate> templates = new LinkedHashMap<>();

    public static GlyphLibrary get() {
        if (INSTANCE == null) INSTANCE = loadFromResources();
        return INSTANCE;
    }

    public void register(String id, PixelGlyph pattern) {
        templates.put(id, new GlyphTemplate(id, pattern));
    }

    /**
     * Returns null for an id that was never registered.
     */
    public GlyphTemplate get(String id) {
        return templates.get(id);
    }

    public Collection<GlyphTemplate> all() {
        // A view backed by the map, in registration order, so later registrations show up in it.
        return templates.values();
    }

    // ------------------- Загрузка из ресурсов -------------------
    private static GlyphLibrary loadFromResources() {
        // KNOWN_IDS is assigned during class initialization, before any call to get() can run,
        // even though it is declared last.
        GlyphLibrary lib = new GlyphLibrary();

        // 1. Регистрируем все известные глифы (для отсутствующих файлов используется запасной шаблон)
        for (String id : KNOWN_IDS) {
            PixelGlyph glyph = loadGlyphForId(id);
            if (glyph == null) {
                // Because of the fallback, every id in KNOWN_IDS is always present, with or
                // without a file.
                glyph = generateFallback(id);
            }
            lib.register(id, glyph);
        }

        // 2. Динамически сканируем все файлы глифов и добавляем любые, которых нет в KNOWN_IDS
        for (String id : findGlyphIds()) {
            // Skips ids that are already registered, so a known glyph is not loaded twice and
            // scanned duplicates from several classpath locations add nothing.
            if (!lib.templates.containsKey(id)) {
                PixelGlyph glyph = loadGlyphForId(id);
                // Unlike known ids, a scanned id whose file fails to load gets no fallback and is
                // left out.
                if (glyph != null) {
                    lib.register(id, glyph);
                } else {
                    System.err.println("Пропускаем глиф " + id + " (ошибка загрузки)");
                }
            }
        }

        return lib;
    }

    /**
     * Collects ids from every classpath location of the glyph folder. For a jar, every entry is
     * walked and those under the folder are kept, subfolders included. For a directory, only .json
     * files directly inside it are listed, so ids in subfolders come only from KNOWN_IDS.
     */
    private static List<String> findGlyphIds() {
        List<String> ids = new ArrayList<>();
        try {
            // Пытаемся найти путь к папке с глифами в ресурсах
            Enumeration<URL> urls = GlyphLibrary.class.getClassLoader().getResources("assets/spellcraft/glyphs/");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                String protocol = url.getProtocol();

                if ("jar".equals(protocol)) {
                    // Работаем с JAR-файлом (основной случай в продакшене)
                    JarURLConnection jarConnection = (JarURLConnection) url.openConnection();
                    try (JarFile jar = jarConnection.getJarFile()) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            JarEntry entry = entries.nextElement();
                            String name = entry.getName();
                            if (name.startsWith("assets/spellcraft/glyphs/") && name.endsWith(".json")) {
                                // Извлекаем ID из пути: убираем префикс и расширение .json
                                String withoutPrefix = name.substring("assets/spellcraft/glyphs/".length());
                                // For "assets/spellcraft/glyphs/math/add.json" the prefix is cut
                                // to "math/add.json", and removing the 5 characters of ".json"
                                // gives "math/add".
                                String id = withoutPrefix.substring(0, withoutPrefix.length() - 5); // убираем ".json"
                                ids.add(id);
                            }
                        }
                    }
                } else if ("file".equals(protocol)) {
                    // Работаем с файловой системой (в dev-окружении)
                    File dir = new File(url.toURI());
                    File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
                    if (files != null) {
                        for (File file : files) {
                            String fileName = file.getName();
                            // "fire.json" gives "fire".
                            String id = fileName.substring(0, fileName.length() - 5);
                            ids.add(id);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Логируем ошибку, но продолжаем работу (останется только предопределённый список)
            System.err.println("Ошибка при сканировании глифов: " + e.getMessage());
        }
        // After an exception this holds whatever was collected before it, possibly nothing.
        return ids;
    }

    /**
     * Returns null when the file is absent. Any failure, such as a missing "pixels" array, a
     * non-string row or a wrong size, is caught and also yields null.
     */
    private static PixelGlyph loadGlyphForId(String id) {
        String path = "assets/spellcraft/glyphs/" + id + ".json";
        try (InputStream is = GlyphLibrary.class.getClassLoader().getResourceAsStream(path)) {
            if (is == null) return null; // файл отсутствует
            InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            JsonArray pixelsArray = root.getAsJsonArray("pixels");
            // The size checks repeat those in fromAscii, but these messages name the resource
            // path.
            if (pixelsArray.size() != PixelGlyph.SIZE) {
                throw new IllegalArgumentException("Файл " + path + " должен содержать " + PixelGlyph.SIZE + " строк");
            }
            String[] ascii = new String[PixelGlyph.SIZE];
            for (int i = 0; i < PixelGlyph.SIZE; i++) {
                ascii[i] = pixelsArray.get(i).getAsString();
                if (ascii[i].length() != PixelGlyph.SIZE) {
                    throw new IllegalArgumentException("Строка " + i + " в " + path + " имеет неверную длину");
                }
            }
            // Any character other than '.' marks a set cell.
            return PixelGlyph.fromAscii(ascii);
        } catch (Exception e) {
            System.err.println("Не удалось загрузить глиф для " + id + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * The id is not used, so every fallback is the same pattern. With SIZE 8, row 0 sets columns 0
     * and 7 and row 3 sets columns 3 and 4, giving an X of 16 cells, since an even size has no
     * shared centre cell.
     */
    private static PixelGlyph generateFallback(String id) {
        PixelGlyph g = new PixelGlyph();
        int n = PixelGlyph.SIZE;
        for (int i = 0; i < n; i++) {
            g.set(i, i, true);
            g.set(i, n - 1 - i, true);
        }
        return g;
    }

    // Список всех ожидаемых глифов (ID = путь к файлу без расширения)
    private static final List<String> KNOWN_IDS = List.of(
            "start",
            "PrintNumber",
            "fire",
            "spell_execute",
            "util/get_caster",
            "datatype/number",
            "math/add",
            "math/subtract",
            "math/multiply",
            "math/divide",
            "math/sin",
            "math/cos",
            "math/tan",
            "math/asin",
            "math/acos",
            "math/atan",
            "math/atan2",
            "math/radians",
            "math/degrees",
            "math/exp",
            "math/log",
            "math/log10",
            "math/pow",
            "math/abs",
            "math/signum",
            "math/floor",
            "math/ceil",
            "math/round",
            "math/sqrt",
            "math/min",
            "math/max",
            "math/clamp",
            "math/PI",
            "math/E",
            "math/random",
            "math/random_int",
            "logic/or",
            "logic/not",
            "logic/if",
            "address/address",
            "address/address_from_xy",
            "address/jump",
            "halt",
            "nop",
            "logic/and",
            "logic/equals",
            "stack/drop",
            "stack/dup",
            "stack/over",
            "stack/swap",
            "stack/remove",
            "stack/swap_at",
            "stack/replace_at",
            "stack/reverse",
            "stack/duplicate_all",
            "vector/VecAdd",
            "vector/VecSub",
            "vector/VecMul",
            "vector/VecDiv",
            "vector/VecMulScalar",
            "vector/VecDivScalar",
            "vector/VecDot",
            "vector/VecCross",
            "vector/VecLen",
            "vector/VecNormalize",
            "vector/VecProject",
            "vector/VecPack",
            "vector/VecUnpack",
            "vector/distance",
            "vector/angle",
            "vector/lerp",
            "vector/rotate_2d",
            "vector/reflect",
            "raycast/raycast",
            "raycast/entityraycast",
            "util/GetEntityFootPos",
            "util/GetLookVector",
            "util/delay",
            "util/delay_fast",
            "util/GetEntityMotion",
            "util/GetEntityEyePos",
            "util/GetOffhandItem",
            "util/get_slot",
            "raycast/RaycastSide",
            "world/falling_block",
            "world/BreakBlock",
            "world/push",
            "world/lightning",
            "world/gravity_set",
            "world/explosion",
            "world/place_block",
            "world/break_matrix",
            "world/dash",
            "world/teleport",
            "world/find_blocks",
            "world/open_enderchest",
            "world/chest_read_slot",
            "matrix/sub",
            "mana/ChargeBattery",
            "mana/coal_charge",
            "mana/get",
            "list/ListNew",
            "list/ListAppend",
            "list/ListGet",
            "list/ListRemove",
            "mutation/write",
            "mutation/read",
            "memory/MemoryGetList",
            "memory/MemorySetList",
            "staff/write",
            "file/read",
            "file/size",
            "file/exists",
            "entity/get_type",
            "entity/get_health",
            "world/get_time",
            "world/get_day_time",
            "world/get_block",
            "world/get_biome",
            "entity/find_living",
            "entity/find_items",
            "entity/find_hostile",
            "entity/find_friendly",
            "entity/find_players",
            "world/build_matrix",
            "entity/damage",
            "brain/param",
            "brain/set"
    );
}
