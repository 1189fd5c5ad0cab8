/*
 * Holds a spell grid as a Base64 string so it can live in an item data component. It has a Codec
 * for saving and a StreamCodec for network sync, and both move only the string. fromGrid and
 * toGrid convert between a Grid and that string through GridSerializer.
 */
package com.valnedor.spellcraft.network;

import com.mojang.serialization.Codec;
import com.valnedor.spellcraft.grid.Grid;
import com.valnedor.spellcraft.grid.GridSerializer;

import java.util.Base64;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Хранит spell grid в Base64-формате.
 */
public record SpellGridData(String base64) {
    public static final Codec<SpellGridData> CODEC = Codec.STRING.xmap(SpellGridData::new, SpellGridData::base64);

    public static final StreamCodec<RegistryFriendlyByteBuf, SpellGridData> STREAM_CODEC =
            ByteBufCodecs.STRING_UTF8.map(SpellGridData::new, SpellGridData::base64).cast();

    public static SpellGridData fromGrid(Grid grid) {
        return new SpellGridData(Base64.getEncoder().encodeToString(GridSerializer.serialize(grid)));
    }

    public Grid toGrid() {
        // Decoding happens on every call; text that is not valid Base64 makes the decoder throw
        // IllegalArgumentException.
        return GridSerializer.deserialize(Base64.getDecoder().decode(base64));
    }
}
