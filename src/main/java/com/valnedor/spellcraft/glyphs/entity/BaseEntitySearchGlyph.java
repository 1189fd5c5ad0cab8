package com.valnedor.spellcraft.glyphs.entity;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.EntityValue;
import com.valnedor.spellcraft.vm.value.ListValue;
import com.valnedor.spellcraft.vm.value.Value;
import com.valnedor.spellcraft.vm.value.VectorValue;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Базовый класс для всех глифов поиска сущностей.
 * <p>
 * Делегирует фильтрацию наследникам и сам управляет процессом поиска.
 * </p>
 */
public abstract class BaseEntitySearchGlyph implements Glyph {

    private static final int MAX_RADIUS = 50;
    private static final int MAX_RESULTS = 128;

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Without a level no search can run; an empty list is still pushed so later glyphs find a
        // list on the stack.
        ServerLevel level = effects.getLevel();
        if (level == null) {
            stack.push(ListValue.empty());
            return 0;
        }

        // Извлекаем параметры из стека
        if (stack.isEmpty()) { stack.push(ListValue.empty()); return 0; }
        // The radius is on top and the center is below it, so the radius is popped first.
        // The radius is rounded, then clamped to 0..50: 62.4 becomes 50 and -3 becomes 0. A radius
        // of 0 gives a zero-size box.
        int radius = (int) Math.round(stack.pop().asDouble());
        radius = Math.max(0, Math.min(radius, MAX_RADIUS));

        // If the stack runs out here, the radius has already been consumed and only an empty list
        // is pushed.
        if (stack.isEmpty()) { stack.push(ListValue.empty()); return 0; }
        Value centerVal = stack.pop();
        Vec3 center;
        // Any value that is not a vector falls back to the world origin instead of failing.
        if (centerVal instanceof VectorValue vec) {
            center = new Vec3(vec.x(), vec.y(), vec.z());
        } else {
            center = Vec3.ZERO;
        }

        // The box is a cube, so a corner entity can be up to radius·√3 away from the center.
        AABB area = new AABB(center.x - radius, center.y - radius, center.z - radius,
                center.x + radius, center.y + radius, center.z + radius);

        // Passing a null entity excludes nothing, so the caster can appear in the results.
        List<Entity> entities = level.getEntities((Entity) null, area, getFilter());
        // The list is sorted nearest-first before truncation, so the 128 entries kept are the
        // closest ones.
        entities.sort((a, b) -> {
            double da = a.distanceToSqr(center.x, center.y, center.z);
            double db = b.distanceToSqr(center.x, center.y, center.z);
            return Double.compare(da, db);
        });
        if (entities.size() > MAX_RESULTS) {
            entities = entities.subList(0, MAX_RESULTS);
        }

        List<Value> values = new ArrayList<>();
        for (Entity e : entities) {
            values.add(new EntityValue(e));
        }
        stack.push(new ListValue(values));

        return 0;
    }

    /**
     * Возвращает предикат фильтрации сущностей.
     * Наследники реализуют этот метод, чтобы задать критерий поиска.
     */
    protected abstract Predicate<Entity> getFilter();

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer caster, Vec3 target, double effectEfficiency) {
        // не используется
    }
}
