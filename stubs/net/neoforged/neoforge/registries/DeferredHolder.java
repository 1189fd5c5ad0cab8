// Stand-in for NeoForge 21.1: a reference to a registry entry that is filled in later; get() finds it once it is.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Registry<R> registry;
    private final ResourceLocation id;
    private T value;

    DeferredHolder(Registry<R> registry, ResourceLocation id) {
        this.registry = registry;
        this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (value == null) {
            if (!registry.containsKey(id)) throw new NullPointerException("Registry entry not present: " + id);
            value = (T) registry.get(id);
        }
        return value;
    }
}
