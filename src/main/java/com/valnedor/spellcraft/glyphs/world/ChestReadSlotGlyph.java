package com.valnedor.spellcraft.glyphs.world;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.GlyphUtils;
import com.valnedor.spellcraft.vm.value.ItemStackValue;
import com.valnedor.spellcraft.vm.value.NullValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Reads the contents of a specific slot from a chest or any other container block entity.
 * Only reads; items are never written.
 */
public class ChestReadSlotGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // [position] [slot_index] :chest_read_slot
        int slot = (int) GlyphUtils.popDouble(stack);

        Vec3 posVec = GlyphUtils.popVec3(stack);
        BlockPos pos = BlockPos.containing(posVec);

        ServerLevel level = effects.getLevel();
        if (level == null) {
            stack.push(new NullValue());
            return 0;
        }

        // Get the block entity (chest, furnace, etc.)
        BlockEntity be = level.getBlockEntity(pos);
        
        if (be instanceof Container container) {
            // Validate slot index
            if (slot < 0 || slot >= container.getContainerSize()) {
                stack.push(new NullValue());
                return 0;
            }
            
            // Get item from slot
            ItemStack item = container.getItem(slot);
            
            // Push as ItemStackValue (or NullValue if empty)
            if (item.isEmpty()) {
                stack.push(new NullValue());
            } else {
                stack.push(new ItemStackValue(item));
            }
        } else {
            // Block entity is not a container
            stack.push(new NullValue());
        }

        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        // No effect
    }
}
