/*
 * Pops a Vec3 from the VM stack, takes the block position that contains it, reads the block there
 * in the server level and pushes that block's registry key as a string. applyEffect does nothing,
 * so the glyph only reads the world and never changes it.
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
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

/**
 * Возвращает id блока на позиции Vec3 из стека.
 * Вход: [..., Vec3]
 * Выход: [..., StringValue]
 */
public class WorldBlockGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        ServerLevel level = effects.getLevel();
        Vec3 posVec = GlyphUtils.popVec3(stack);
        // BlockPos.containing floors each coordinate, so a vector of (1.7, 64.0, -0.2) selects
        // block (1, 64, -1), not (1, 64, 0).
        BlockPos pos = BlockPos.containing(posVec);

        Block block = level.getBlockState(pos).getBlock();
        // The registry key is a namespaced id such as minecraft:stone, and toString keeps the
        // namespace so the pushed string can be compared against full ids.
        String blockId = BuiltInRegistries.BLOCK.getKey(block).toString();

        stack.push(new StringValue(blockId));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        // Чистый датчик – эффекта нет
    }
}
