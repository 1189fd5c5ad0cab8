// Stand-in for Minecraft 1.21.1: Registry, a named two-way map between ids and values.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    @Nullable
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    /** defaultId, when given, names the value that get returns for an unknown id (air for blocks and items). */
    public Registry(ResourceKey<? extends Registry<T>> key, @Nullable ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + key.location());
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    @Nullable
    public T get(@Nullable ResourceLocation id) {
        BuiltInRegistries.bootstrap();
        T value = id == null ? null : byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    /**
     * For a value that was never registered this gives null even when a default id is set, whereas
     * Minecraft's defaulted registries (items, blocks) give the default's id.
     */
    @Nullable
    public ResourceLocation getKey(T value) {
        BuiltInRegistries.bootstrap();
        return byValue.get(value);
    }

    public boolean containsKey(ResourceLocation id) {
        BuiltInRegistries.bootstrap();
        return byId.containsKey(id);
    }

    public Set<ResourceLocation> keySet() {
        BuiltInRegistries.bootstrap();
        return byId.keySet();
    }

    @Override
    public Iterator<T> iterator() {
        BuiltInRegistries.bootstrap();
        return byId.values().iterator();
    }
}
