package com.valnedor.spellcraft.glyphs.world;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.GlyphUtils;
import com.valnedor.spellcraft.vm.value.ItemStackValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Глиф Place – размещает блок из кирпичика (ItemStack) в заданной позиции.
 * Ожидает на стеке: [позиция (VectorValue (x,y,z)) игровые координаты] [ItemStackValue (кирпичик)]
 * При наличии 2 аргументов выполняет размещение.
 */
public class PlaceBlockGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Извлекаем ItemStack из кирпичика (он на вершине стека)
        if (stack.isEmpty()) return 0;
        Value itemVal = stack.pop();

        // Извлекаем позицию (игровые координаты)
        Vec3 posVec = GlyphUtils.popVec3(stack);
        BlockPos pos = BlockPos.containing(posVec);

        if (!(itemVal instanceof ItemStackValue)) return 0;
        ItemStack itemStack = ((ItemStackValue) itemVal).stack();
        if (itemStack.isEmpty()) return 0;
        Item item = itemStack.getItem();
        if (!(item instanceof BlockItem)) return 0; // предмет не блок
        BlockItem blockItem = (BlockItem) item;

        ServerLevel level = effects.getLevel();
        if (level == null) return 0;

        BlockState currentState = level.getBlockState(pos);
        if (!currentState.isAir() && !currentState.canBeReplaced()) return 0;

        // Создаём состояние блока
        BlockState newState = blockItem.getBlock().defaultBlockState();
        // Устанавливаем блок (с флагом 0x0B = 11, что включает обновление соседей)
        level.setBlock(pos, newState, 0x0B);

        // Потребляем 1 блок из стопки
        itemStack.shrink(1);

        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        // не используется
    }

    @Override
    public double getManaCost() {
        return 1; // небольшая базовая стоимость
    }
}
