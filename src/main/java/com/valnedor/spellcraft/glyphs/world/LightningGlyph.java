/*
 * Spawns a lightning bolt at a position popped from the stack, using the exact coordinates rather
 * than a block position. If the top value is missing or is not a vector, the stack is left
 * untouched and nothing happens. Nothing is pushed and 0 is returned.
 */
package com.valnedor.spellcraft.glyphs.world;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.Value;
import com.valnedor.spellcraft.vm.value.VectorValue;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.phys.Vec3;

public class LightningGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Peeking first means a wrong-typed value stays on the stack.
        if (stack.isEmpty() || !(stack.peek() instanceof VectorValue)) return 0;
        var vec = (VectorValue) stack.pop();
        Vec3 pos = new Vec3(vec.x(), vec.y(), vec.z());
        ServerLevel level = effects.getLevel();
        // EntityType.create can return null, and in that case no bolt is spawned, though the
        // vector is already consumed.
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
        if (bolt != null) {
            bolt.moveTo(pos);
            level.addFreshEntity(bolt);
        }
        return 0;
    }
    @Override public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
    @Override public double getManaCost() { return 50; }
    @Override public int getDelayTicks() { return 2; }
}
