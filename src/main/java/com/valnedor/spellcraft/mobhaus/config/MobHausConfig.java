package com.valnedor.spellcraft.mobhaus.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnedor.spellcraft.SpellCraftMod;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MobHaus settings: the defaults below, each replaced by the same key in
 * config/spellcraft/mobhaus.json when that file exists ("tiers" replaces single entries).
 */
public class MobHausConfig {

    private static final Path CONFIG_PATH = Path.of("config", "spellcraft", "mobhaus.json");
    private static MobHausConfig instance;

    private double baseChance = 0.1;
    private double difficultyMultiplier = 1.0;
    private List<String> globalBlacklist = new ArrayList<>();
    private boolean inheritMutationsOnSpawn = true;
    /** Tier 1 (common, mild) to 4 (rare, strong) of each registered mutation. */
    private final Map<String, Integer> tiers = new HashMap<>(Map.ofEntries(
            Map.entry("static", 1), Map.entry("fast", 1), Map.entry("regen", 1), Map.entry("tiny", 1),
            Map.entry("tameable", 1), Map.entry("brain", 1),
            Map.entry("invisible", 2), Map.entry("statue", 2), Map.entry("launcher", 2),
            Map.entry("reflective", 2), Map.entry("shulker", 2), Map.entry("explosive", 2), Map.entry("feral", 2),
            Map.entry("charged", 3), Map.entry("explosive_attack", 3), Map.entry("replicating", 3),
            Map.entry("giantism", 3),
            Map.entry("splitting", 4)));

    public static MobHausConfig get() {
        if (instance == null) instance = load();
        return instance;
    }

    private static MobHausConfig load() {
        MobHausConfig config = new MobHausConfig();
        if (!Files.exists(CONFIG_PATH)) return config;
        try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            if (json.has("baseChance")) config.baseChance = json.get("baseChance").getAsDouble();
            if (json.has("difficultyMultiplier")) config.difficultyMultiplier = json.get("difficultyMultiplier").getAsDouble();
            if (json.has("globalBlacklist")) {
                config.globalBlacklist = new ArrayList<>();
                for (JsonElement id : json.getAsJsonArray("globalBlacklist")) config.globalBlacklist.add(id.getAsString());
            }
            if (json.has("inheritMutationsOnSpawn")) config.inheritMutationsOnSpawn = json.get("inheritMutationsOnSpawn").getAsBoolean();
            if (json.has("tiers")) {
                for (Map.Entry<String, JsonElement> tier : json.getAsJsonObject("tiers").entrySet()) {
                    config.tiers.put(tier.getKey(), tier.getValue().getAsInt());
                }
            }
        } catch (Exception e) {
            SpellCraftMod.LOGGER.error("Не удалось прочитать {}: {}", CONFIG_PATH, e.getMessage());
        }
        return config;
    }

    public double getBaseChance() {
        return baseChance;
    }

    public double getDifficultyMultiplier() {
        return difficultyMultiplier;
    }

    public List<String> getGlobalBlacklist() {
        return globalBlacklist;
    }

    /** The tier of a mutation id; ids without one count as tier 1. */
    public int getTier(String id) {
        return tiers.getOrDefault(id, 1);
    }

    public boolean isInheritMutationsOnSpawn() {
        return inheritMutationsOnSpawn;
    }
}
