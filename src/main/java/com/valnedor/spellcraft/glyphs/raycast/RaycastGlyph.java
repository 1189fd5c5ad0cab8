/*
 * Traces a ray of up to 32 blocks through the world's block collision shapes and pushes the center
 * of the first block hit, or null on a miss. The direction is popped before the position, and a
 * missing or non-vector argument becomes the zero vector. Fluids are ignored, and blocks with no
 * collision shape do not stop the ray.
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
 * Стреляет лучом в блок и возвращает центр задетого блока.
 * <p>
 * Стек: Vec3 (позиция), Vec3 (направление)
 * <p>
 * Возвращает: Vec3 (центр блока) или null если луч ушёл в пустоту.
 *
 * <p>Максимальная дистанция: 32 блока.
 * <p>Для получения стороны блока (нормали) используй {@link RaycastSideGlyph}.
 */
public class RaycastGlyph implements Glyph {

    private static final double MAX_DISTANCE = 32.0;

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        ServerLevel level = effects.getLevel();

        // A zero direction normalizes to zero, so start and end coincide and the clip covers no
        // distance.
        Vec3 direction = popVec3(stack).normalize();
        Vec3 position = popVec3(stack);

        Vec3 end = position.add(direction.scale(MAX_DISTANCE));
        // CollisionContext.empty() evaluates block shapes without any entity context.
        BlockHitResult hit = level.clip(new ClipContext(
                position, end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                CollisionContext.empty()
        ));

        // MISS means no collision shape lay on the segment within range.
        if (hit.getType() == HitResult.Type.MISS) {
            stack.push(new NullValue());
        } else {
            // atCenterOf adds 0.5 to each block coordinate: block (3, 64, -2) gives (3.5, 64.5,
            // -1.5).
            Vec3 center = Vec3.atCenterOf(hit.getBlockPos());
            stack.push(new VectorValue(center.x, center.y, center.z));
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
