/*
 * Records which mutation ids an entity carries, persisted through CODEC under the key
 * "mutationIds"; empty() yields the no-mutation value, and handlers call hasMutation before
 * looking any id up.
 */
package com.valnedor.spellcraft.mobhaus.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public record MutationData(List<String> mutationIds) {
    public static final Codec<MutationData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        Codec.STRING.listOf().fieldOf("mutationIds").forGetter(MutationData::mutationIds)
    ).apply(instance, MutationData::new));

    public static MutationData empty() {
        return new MutationData(List.of());
    }

    public boolean hasMutation() {
        return !mutationIds.isEmpty();
    }
}
