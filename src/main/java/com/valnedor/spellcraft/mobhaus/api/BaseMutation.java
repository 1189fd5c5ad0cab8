package com.valnedor.spellcraft.mobhaus.api;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/**
 * Базовая реализация Mutation для удобства создания новых мутаций.
 */
public abstract class BaseMutation implements Mutation {
    
    private final String id;
    
    /**
     * The id is fixed at construction and returned unchanged by getId.
     */
    public BaseMutation(String id) {
        this.id = id;
    }
    
    @Override
    public String getId() {
        return id;
    }
    
    /**
     * Every hook here is a no-op, so subclasses override only the events they use.
     */
    @Override
    public void onSpawn(LivingEntity entity, ServerLevel level) {
        // По умолчанию ничего не делаем
    }
    
    @Override
    public void onDeath(LivingEntity entity, ServerLevel level) {
        // По умолчанию ничего не делаем
    }
    
    @Override
    public void onTick(LivingEntity entity, ServerLevel level) {
        // По умолчанию ничего не делаем
    }
    
    /**
     * A subclass that overrides onTick must also return true here, or onTick is not called.
     */
    @Override
    public boolean requiresTick() {
        return false;
    }
    
    @Override
    public void onAttack(LivingEntity attacker, LivingEntity target, float damage) {
        // По умолчанию ничего не делаем
    }
    
    @Override
    public void onHurt(LivingEntity entity, ServerLevel level, float damage) {
        // По умолчанию ничего не делаем
    }
}
