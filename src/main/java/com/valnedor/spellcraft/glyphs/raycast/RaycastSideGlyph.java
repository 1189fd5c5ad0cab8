/*
 * Traces the same 32-block collider ray as the center-returning block raycast, but pushes the unit
 * normal of the face that was hit, or null on a miss. The direction is popped before the position,
 * and a missing or non-vector argument becomes the zero vector. Fluids are ignored, so the ray
 * passes through water and lava.
 */
package com.valnedor.spellcraft.glyphs.raycast;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.NullValue;
import com.valnedor.spellcraft.vm.value.Value;
import com.valnedor.spellcraft.vm.value.VectorValue;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

/**
 * Стреляет лучом в блок и возвращает нормаль (сторону пересечения).
 * <p>
 * Стек: Vec3 (позиция), Vec3 (направление)
 * <p>
 * Возвращает: Vec3 (нормаль блока: UP, DOWN, NORTH, SOUTH, WEST, EAST) или null.
 *
 * <p>Нормаль противоположна движению луча: если стреляем вниз,
 * нормаль будет вверх (UP).
 *
 * @see RaycastGlyph
 */
public class RaycastSideGlyph implements Glyph {

    private static final double MAX_DISTANCE = 32.0;

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        ServerLevel level = effects.getLevel();

        // A zero direction normalizes to zero, leaving a zero-length segment.
        Vec3 direction = popVec3(stack).normalize();
        Vec3 position = popVec3(stack);

        Vec3 end = position.add(direction.scale(MAX_DISTANCE));
        BlockHitResult hit = level.clip(new ClipContext(
                position, end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                CollisionContext.empty()
        ));

        if (hit.getType() == HitResult.Type.MISS) {
            stack.push(new NullValue());
        } else {
            // The face direction's integer normal becomes a unit vector: a ray moving downward
            // hits the top face, UP, giving (0, 1, 0).
            Vec3 normal = Vec3.atLowerCornerOf(hit.getDirection().getNormal());
            stack.push(new VectorValue(normal.x, normal.y, normal.z));
        }
        return 0;
    }

    /**
     * Pops only a VectorValue on top; any other value stays on the stack and zero is returned.
     */
    private Vec3 popVec3(Deque<Value> stack) {
        if (!stack.isEmpty() && stack.peek() instanceof VectorValue v) {
            stack.pop();
            return new Vec3(v.x(), v.y(), v.z());
        }
        return Vec3.ZERO;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
