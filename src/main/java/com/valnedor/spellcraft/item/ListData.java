/*
 * Wraps a ListValue so it can be stored as an item data component. CODEC maps to and from
 * ListValue's codec for saving, and STREAM_CODEC reuses it with registry access for network sync.
 */
package com.valnedor.spellcraft.item;

import com.mojang.serialization.Codec;
import com.valnedor.spellcraft.vm.value.ListValue;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record ListData(ListValue list) {
    public static final Codec<ListData> CODEC = ListValue.CODEC.codec()
            .xmap(ListData::new, ListData::list);

    public static final StreamCodec<RegistryFriendlyByteBuf, ListData> STREAM_CODEC = ByteBufCodecs
            .fromCodecWithRegistries(CODEC);
}
