/*
 * Casts a 32-block ray from a start point along a direction and pushes the entity whose slightly
 * enlarged bounding box the ray enters nearest the start, or null when none is hit. The direction
 * is popped first and the position second, so the position must lie beneath the direction.
 * Candidates are gathered from one box around the whole segment and then tested one by one against
 * their own boxes, with the caster excluded. A missing or non-vector argument becomes the zero
 * vector.
 */
package com.valnedor.spellcraft.glyphs.raycast;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.EntityValue;
import com.valnedor.spellcraft.vm.value.NullValue;
import com.valnedor.spellcraft.vm.value.Value;
import com.valnedor.spellcraft.vm.value.VectorValue;

import java.util.Deque;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Находит ближайшую сущность вдоль луча.
 * <p>
 * Стек: Vec3 (позиция), Vec3 (направление)
 * <p>
 * Возвращает: Entity или null если сущностей на пути нет.
 *
 * <p>Луч длиной 32 блока проверяется на пересечение с AABB каждой сущности вокруг него.
 */
public class EntityRaycastGlyph implements Glyph {

    private static final double MAX_DISTANCE = 32.0;

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        ServerLevel level = effects.getLevel();
        ServerPlayer caster = effects.getPlayer();

        // A zero direction normalizes to zero, so the end equals the start and the ray shrinks to
        // a single point.
        Vec3 direction = popVec3(stack).normalize();
        Vec3 position = popVec3(stack);

        Vec3 end = position.add(direction.scale(MAX_DISTANCE));

        // Расширенный AABB для поиска кандидатов
        AABB area = new AABB(position, end).inflate(1.0);
        // The search box spans start to end grown by one block on each side, so entities whose
        // boxes reach just past the segment are still gathered; the filter accepts every entity.
        List<Entity> candidates = level.getEntities((Entity) null, area, e -> true);

        Entity closest = null;
        double closestDist = Double.MAX_VALUE;

        for (Entity e : candidates) {
            if (e == caster) continue;

            // Each box is grown by 0.3 before clipping, which widens hits slightly; clip yields
            // the point where the segment first enters the box.
            Optional<Vec3> hit = e.getBoundingBox().inflate(0.3).clip(position, end);
            if (hit.isPresent()) {
                // Squared distance is enough to compare hits and avoids a square root.
                double dist = position.distanceToSqr(hit.get());
                if (dist < closestDist) {
                    closestDist = dist;
                    closest = e;
                }
            }
        }

        stack.push(closest != null ? new EntityValue(closest) : new NullValue());
        return 0;
    }

    /**
     * Pops only when the top value is a VectorValue; otherwise the stack is left untouched and
     * zero is returned, so a wrong-typed value stays for the next pop.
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
