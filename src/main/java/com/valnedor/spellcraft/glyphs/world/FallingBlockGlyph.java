/*
 * Turns the block at a position popped from the stack into a SpellFallingBlockEntity. The vector
 * is floored to a block position, and air or unbreakable blocks are left alone. Otherwise the
 * block is removed and an entity carrying its former state is spawned in the same spot. Nothing is
 * pushed back and the result is always 0.
 */
package com.valnedor.spellcraft.glyphs.world;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.entity.SpellFallingBlockEntity;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.Value;
import com.valnedor.spellcraft.vm.value.VectorValue;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class FallingBlockGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Peeking before popping leaves a wrong-typed value on the stack for whatever reads it
        // next.
        if (stack.isEmpty() || !(stack.peek() instanceof VectorValue)) {
            return 0;
        }
        VectorValue vec = (VectorValue) stack.pop();
        // Flooring rather than casting keeps negative coordinates in the right block, so -0.5 maps
        // to -1, not 0.
        BlockPos pos = new BlockPos((int) Math.floor(vec.x()), (int) Math.floor(vec.y()), (int) Math.floor(vec.z()));
        ServerLevel level = effects.getLevel();
        // The state is read before the block is removed, so the spawned entity carries the
        // original block.
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return 0;
        if (state.getDestroySpeed(level, pos) < 0) return 0; // нельзя сломать

        // Удаляем блок
        level.removeBlock(pos, false);
        // Создаём падающий блок как сущность
        SpellFallingBlockEntity falling = new SpellFallingBlockEntity(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, state);
        level.addFreshEntity(falling);
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}

    @Override
    public double getManaCost() { return 30; }
}
