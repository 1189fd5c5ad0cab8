package com.valnedor.spellcraft.mobhaus.world;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The "mobhaus" saved data of a level: whether mutations are rolled at all. On until disabled.
 */
public class MobHausSavedData extends SavedData {

    private boolean enabled = true;

    public static MobHausSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        MobHausSavedData data = new MobHausSavedData();
        data.enabled = tag.getBoolean("enabled");
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putBoolean("enabled", enabled);
        return tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        setDirty();
    }
}
