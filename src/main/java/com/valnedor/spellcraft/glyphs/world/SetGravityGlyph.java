/*
 * Temporarily lowers a living entity's gravity. It pops a multiplier clamped to 0..1, then an
 * entity. Non-living entities, entities outside a ServerLevel and entities without a gravity
 * attribute are ignored. Any earlier modifier under GravityTimerHandler's shared id is removed.
 * Below 1, a new modifier is added and GravityTimerHandler.schedule is called with DURATION_TICKS.
 * A multiplier of exactly 1 only clears the old modifier.
 */
package com.valnedor.spellcraft.glyphs.world;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.event.GravityTimerHandler;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.GlyphUtils;
import com.valnedor.spellcraft.vm.value.EntityValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class SetGravityGlyph implements Glyph {

    /**
     * 100 ticks is five seconds at the standard 20 ticks per second.
     */
    private static final long DURATION_TICKS = 100;

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Извлекаем коэффициент гравитации
        double multiplier = GlyphUtils.popDouble(stack);
        // Gravity can only be reduced: 1.5 becomes 1 (no modifier) and -2 becomes 0.
        multiplier = Math.max(0, Math.min(1, multiplier));

        // Извлекаем сущность (или null)
        Value entityVal = stack.isEmpty() ? null : stack.pop();
        // The multiplier sits above the entity on the stack, because it was popped first.
        if (!(entityVal instanceof EntityValue) || ((EntityValue) entityVal).entity() == null) {
            return 0;
        }
        Entity entity = ((EntityValue) entityVal).entity();
        // Only LivingEntity has attributes, so other entities are skipped.
        if (!(entity instanceof LivingEntity)) return 0;
        LivingEntity living = (LivingEntity) entity;

        // Гарантируем доступ к ServerLevel
        if (!(living.level() instanceof ServerLevel)) return 0;
        ServerLevel serverLevel = (ServerLevel) living.level();

        // Получаем атрибут гравитации
        AttributeInstance gravityAttr = living.getAttribute(Attributes.GRAVITY);
        // Removing the shared-id modifier before adding keeps at most one on the entity; adding a
        // modifier whose id is already present throws. Recasting therefore replaces the old
        // strength.
        if (gravityAttr == null) return 0;

        // Удаляем старый модификатор (если был)
        gravityAttr.removeModifier(GravityTimerHandler.GRAVITY_MODIFIER_ID);

        // Добавляем новый модификатор только если multiplier != 1
        if (multiplier != 1) {
            double amount = multiplier - 1; // например, 0 -> -1, 0.5 -> -0.5
            // ADD_MULTIPLIED_TOTAL scales the final value by (1 + amount), so an amount of
            // multiplier - 1 gives final gravity = base × multiplier, and 0.5 halves it.
            gravityAttr.addPermanentModifier(new AttributeModifier(
                    GravityTimerHandler.GRAVITY_MODIFIER_ID,
                    amount,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            ));
            // The timer is only scheduled when a modifier was actually added.
            GravityTimerHandler.schedule(serverLevel, living, DURATION_TICKS);
        }
        // Если multiplier == 1, ничего добавлять не нужно (гравитация остаётся базовой)

        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}

    @Override
    public double getManaCost() { return 40; }
}
