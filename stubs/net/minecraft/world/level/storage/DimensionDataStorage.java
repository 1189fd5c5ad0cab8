// Stand-in for Minecraft 1.21.1: DimensionDataStorage, a level's saved data by name.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.saveddata.SavedData;

import java.util.HashMap;
import java.util.Map;

public class DimensionDataStorage {
    private final Map<String, SavedData> data = new HashMap<>();

    /** The data under that name, made new by the factory the first time (the stand-in has no files to load). */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) data.computeIfAbsent(name, n -> factory.constructor().get());
    }
}
