/*
 * Searches a sphere around a point for blocks of one type and pushes a ListValue of their centre
 * positions, nearest first. Arguments are popped in turn: the block (an ItemStackValue or a
 * block-id StringValue), then the radius, then the centre vector. Every return path pushes exactly
 * one list. Failures send the player a red message and push an empty list, and arguments already
 * popped stay consumed. On success the player is told how many matches are in the returned list.
 */
package com.valnedor.spellcraft.glyphs.world;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.ItemStackValue;
import com.valnedor.spellcraft.vm.value.ListValue;
import com.valnedor.spellcraft.vm.value.StringValue;
import com.valnedor.spellcraft.vm.value.Value;
import com.valnedor.spellcraft.vm.value.VectorValue;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class FindBlocksGlyph implements Glyph {

    /**
     * Upper bound for the clamped radius; the scan visits up to (2r+1)^3 positions before height
     * clamping and the sphere test.
     */
    private static final int MAX_RADIUS = 300;
    /**
     * Only this many matches are kept, and the list is sorted before truncation.
     */
    private static final int MAX_RESULTS = 128;

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        ServerLevel level = effects.getLevel();
        if (level == null) {
            stack.push(ListValue.empty());
            return 0;
        }
        ServerPlayer player = effects.getPlayer();

        // 1. Извлекаем предмет (блок) — ItemStack или String
        if (stack.isEmpty()) {
            if (player != null) player.sendSystemMessage(Component.literal("§c❌ FindBlocks: no item on stack!"));
            stack.push(ListValue.empty());
            return 0;
        }
        // The block argument must be on top, with the radius beneath it and the centre vector
        // beneath that.
        Value itemVal = stack.pop();
        Block targetBlock = getBlockFromValue(itemVal);
        // An id that parses but names no block resolves to the block registry's default entry,
        // air, so it is rejected here too.
        if (targetBlock == null || targetBlock == Blocks.AIR) {
            if (player != null) player.sendSystemMessage(Component.literal("§c❌ FindBlocks: invalid block!"));
            stack.push(ListValue.empty());
            return 0;
        }

        // 2. Извлекаем радиус
        if (stack.isEmpty()) {
            if (player != null) player.sendSystemMessage(Component.literal("§c❌ FindBlocks: no radius on stack!"));
            stack.push(ListValue.empty());
            return 0;
        }
        // The radius is rounded and then clamped: 2.6 becomes 3, -4 becomes 0, and 500 becomes
        // 300.
        int radius = (int) Math.round(stack.pop().asDouble());
        radius = Math.max(0, Math.min(radius, MAX_RADIUS));

        // 3. Извлекаем точку центра
        if (stack.isEmpty()) {
            if (player != null) player.sendSystemMessage(Component.literal("§c❌ FindBlocks: no position on stack!"));
            stack.push(ListValue.empty());
            return 0;
        }
        Value posVal = stack.pop();
        if (!(posVal instanceof VectorValue)) {
            if (player != null) player.sendSystemMessage(Component.literal("§c❌ FindBlocks: position must be a vector!"));
            stack.push(ListValue.empty());
            return 0;
        }
        VectorValue vec = (VectorValue) posVal;
        Vec3 center = new Vec3(vec.x(), vec.y(), vec.z());
        // containing floors each coordinate to find the block holding the centre point.
        BlockPos centerPos = BlockPos.containing(center);

        // 4. Собираем все позиции блоков указанного типа в радиусе (по сфере)
        List<Vec3> foundPositions = new ArrayList<>();
        // Ограничиваем область: цикл по кубу радиуса, с проверкой сферического расстояния
        int startX = centerPos.getX() - radius;
        // Only Y is limited to the world's build height, so the scan does not read positions above
        // or below it.
        int startY = Math.max(centerPos.getY() - radius, level.getMinBuildHeight());
        int startZ = centerPos.getZ() - radius;
        int endX = centerPos.getX() + radius;
        int endY = Math.min(centerPos.getY() + radius, level.getMaxBuildHeight());
        int endZ = centerPos.getZ() + radius;

        for (int x = startX; x <= endX; x++) {
            for (int y = startY; y <= endY; y++) {
                for (int z = startZ; z <= endZ; z++) {
                    BlockPos checkPos = new BlockPos(x, y, z);
                    // Проверка сферы
                    double distSq = checkPos.distToCenterSqr(center.x, center.y, center.z);
                    // The distance runs from the exact centre to each block's centre. With centre
                    // (0.5, 64.5, 0.5) and radius 2, block (2,64,0) gives 4 <= 4 and is kept,
                    // while (2,64,1) gives 5 and is skipped.
                    if (distSq > radius * radius) continue;
                    BlockState state = level.getBlockState(checkPos);
                    if (state.getBlock() == targetBlock) {
                        // Block centres are stored, so result coordinates end in .5.
                        foundPositions.add(Vec3.atCenterOf(checkPos));
                    }
                }
            }
        }

        // 5. Сортируем по расстоянию до центра (ближайшие сначала)
        foundPositions.sort((a, b) -> {
            // Comparing squared distances gives the same order as true distances without square
            // roots.
            double da = a.distanceToSqr(center);
            double db = b.distanceToSqr(center);
            return Double.compare(da, db);
        });

        // 6. Ограничиваем размер списка
        if (foundPositions.size() > MAX_RESULTS) {
            // The nearest matches survive, not the first ones scanned, because sorting comes
            // first. subList is a view of the sorted list and is only read afterwards.
            foundPositions = foundPositions.subList(0, MAX_RESULTS);
        }

        // 7. Преобразуем в список VectorValue и кладём на стек
        List<Value> values = new ArrayList<>();
        for (Vec3 pos : foundPositions) {
            values.add(new VectorValue(pos.x, pos.y, pos.z));
        }
        stack.push(new ListValue(values));

        if (player != null) {
            // The count is taken after the cap, so it never exceeds 128, and only the path part of
            // the block id is shown, for example "stone".
            player.sendSystemMessage(Component.literal("§a✅ Found " + foundPositions.size() + " blocks of "
                    + BuiltInRegistries.BLOCK.getKey(targetBlock).getPath()));
        }
        return 0;
    }

    /**
     * For an item stack, returns the block of a BlockItem, or null for empty stacks and non-block
     * items. For a string, returns a registry lookup of the parsed id, or null if it does not
     * parse. Any other value type gives null.
     */
    private Block getBlockFromValue(Value value) {
        if (value instanceof ItemStackValue) {
            ItemStack stack = ((ItemStackValue) value).stack();
            if (stack.isEmpty()) return null;
            Item item = stack.getItem();
            if (item instanceof BlockItem) {
                return ((BlockItem) item).getBlock();
            }
            return null;
        } else if (value instanceof StringValue) {
            String blockId = ((StringValue) value).value();
            ResourceLocation rl = ResourceLocation.tryParse(blockId);
            if (rl == null) return null;
            return BuiltInRegistries.BLOCK.get(rl);
        }
        return null;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}

    @Override
    public double getManaCost() { return 30.0; }

    @Override
    public int getDelayTicks() { return 2; }
}
