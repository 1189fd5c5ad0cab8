package com.valnedor.spellcraft.mobhaus.api;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/**
 * Интерфейс, который должны реализовавать все мутации.
 * Каждый метод вызывается в соответствующих ивентах.
 */
public interface Mutation {

    /**
     * Уникальный идентификатор мутации (например, "static", "fast")
     */
    String getId();

    /**
     * Вызывается когда мутируемая сущность спавнится
     */
    void onSpawn(LivingEntity entity, ServerLevel level);

    /**
     * Вызывается когда мутируемая сущность умирает
     */
    void onDeath(LivingEntity entity, ServerLevel level);

    /**
     * Вызывается каждый тик если requiresTick() возвращает true
     */
    void onTick(LivingEntity entity, ServerLevel level);

    /**
     * Проверяет, совместима ли эта мутация с другой
     */
    default boolean isCompatibleWith(Mutation other) {
        // By default any pair of mutations counts as compatible; an implementation must override
        // this to exclude another.
        return true; // По умолчанию все мутации совместимы
    }

    /**
     * Указывает, нужна ли этой мутации тиковая логика
     */
    default boolean requiresTick() {
        // Ticking is opt-in; onTick runs only for mutations that return true here.
        return false;
    }

    /**
     * Вызывается когда мутируемая сущность атакует
     */
    default void onAttack(LivingEntity attacker, LivingEntity target, float damage) {
        // По умолчанию ничего не делаем
    }

    /**
     * Вызывается когда мутируемая сущность получает урон
     */
    default void onHurt(LivingEntity entity, ServerLevel level, float damage) {
        // По умолчанию ничего не делаем
    }
}
