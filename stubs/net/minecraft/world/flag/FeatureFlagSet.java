// Stand-in for Minecraft 1.21.1: a set of feature flags that content (such as a menu type) needs.
package net.minecraft.world.flag;

import java.util.Set;

public final class FeatureFlagSet {
    private final Set<String> flags;

    FeatureFlagSet(Set<String> flags) {
        this.flags = Set.copyOf(flags);
    }

    @Override
    public String toString() {
        return flags.toString();
    }
}
