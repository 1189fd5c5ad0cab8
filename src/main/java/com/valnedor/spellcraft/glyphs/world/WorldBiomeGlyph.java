/*
 * Reads a position from the stack and pushes a StringValue holding the registry id of the biome at
 * that block. A biome holder with no registry key gives a fallback string.
 */
package com.valnedor.spellcraft.glyphs.world;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.GlyphUtils;
import com.valnedor.spellcraft.vm.value.StringValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * WorldBiomeGlyph – возвращает идентификатор биома в указанной позиции.
 * Вход на стек: позиция. Кладёт на стек строку вида "minecraft:plains" (или "unknown").
 */
public class WorldBiomeGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // The level is taken from the effect sink rather than from any entity, so the lookup uses
        // the level the spell runs in.
        ServerLevel level = effects.getLevel();
        // Извлечь позицию как Vec3
        Vec3 posVec = GlyphUtils.popVec3(stack);
        // containing floors each coordinate, so (3.7, -0.2, 5) reads the biome at block (3, -1,
        // 5).
        BlockPos pos = BlockPos.containing(posVec);

        // unwrapKey is empty for a holder bound directly without a key, and then the fallback
        // string is used.
        String biomeId = level.getBiome(pos).unwrapKey()
                .map(key -> key.location().toString())
                .orElse("unknown");

        // The result is a string, not a ResourceLocation, so later glyphs see the full namespaced
        // text.
        stack.push(new StringValue(biomeId));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) { }
}
