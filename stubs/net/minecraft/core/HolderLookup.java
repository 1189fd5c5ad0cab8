// Stand-in for Minecraft 1.21.1: HolderLookup; its Provider is the registry access handed to saving and loading.
package net.minecraft.core;

public interface HolderLookup {
    /** The stand-in's registries are global (BuiltInRegistries), so a provider carries nothing. */
    interface Provider {
    }
}
