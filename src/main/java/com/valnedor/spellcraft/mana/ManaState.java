/*
 * Holds one player's mana: a current amount kept between zero and a maximum, plus an infinite
 * flag, and a codec that saves and loads all three values. The setters and replenish clamp the
 * current amount, while consume subtracts only when enough is held. With the infinite flag set,
 * consume always succeeds, and replenish and setInfiniteMana(true) refill to the maximum.
 */
package com.valnedor.spellcraft.mana;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Класс для хранения состояния маны игрока
 */
public class ManaState {

    // Поле CODEC для сериализации
    public static final Codec<ManaState> CODEC = RecordCodecBuilder
            .create(instance -> instance.group(
                            Codec.FLOAT.fieldOf("currentMana").forGetter(ManaState::getCurrentMana),
                            Codec.FLOAT.fieldOf("maxMana").forGetter(ManaState::getMaxMana),
                            Codec.BOOL.optionalFieldOf("infiniteMana", false).forGetter(ManaState::hasInfiniteMana)
                    ).apply(instance,
                            (current, max, infinite) -> {
                                // The maximum is set first, through the constructor, so the loaded
                                // current value is clamped against the saved maximum. The infinite
                                // flag is applied last, and when it is true it replaces the loaded
                                // current value with the maximum.
                                ManaState state = new ManaState(max);
                                state.setCurrentMana(current);
                                state.setInfiniteMana(infinite);
                                return state;
                            }
                    )
            );
    
    private float currentMana;
    private float maxMana;
    private boolean infiniteMana = false;

    public ManaState(float maxMana) {
        this.maxMana = maxMana;
        this.currentMana = maxMana; // Начальная мана = макс
    }

    public float getCurrentMana() {
        return currentMana;
    }

    public float getMaxMana() {
        return maxMana;
    }

    public boolean hasInfiniteMana() {
        return infiniteMana;
    }
    
    public void setCurrentMana(float mana) {
        // Math.clamp throws if maxMana is below zero, because the lower bound would then exceed
        // the upper one. Example with max 100: setting 130 gives 100, and setting -5 gives 0.
        this.currentMana = Math.clamp(mana, 0.0F, this.maxMana);
    }
    
    public void setMaxMana(float max) {
        this.maxMana = max;
        // Lowering the maximum pulls current down with it: current 80 with a new max of 50 gives
        // 50. Raising the maximum leaves current unchanged.
        this.currentMana = Math.min(this.currentMana, this.maxMana);
    }
    
    public void setInfiniteMana(boolean infinite) {
        this.infiniteMana = infinite;
        if (infinite) {
            this.currentMana = this.maxMana;
        }
    }
    
    /**
     * Попытаться использовать ману
     */
    public boolean consume(float amount) {
        // This is all or nothing: if current mana is short nothing is taken, as in
        // ManaHelper.consumeMana.
        if (infiniteMana) {
            return true; // Всегда возвращаем true при бесконечной мане
        }
        
        if (amount <= 0) {
            return true;
        }
        
        if (this.currentMana >= amount) {
            this.currentMana -= amount;
            return true;
        }
        return false;
    }
    
    /**
     * Восстановить ману
     */
    public void replenish(float amount) {
        if (infiniteMana) {
            this.currentMana = this.maxMana;
            return;
        }
        
        // A negative amount drains mana but stops at zero. Example: current 90, max 100, amount 25
        // gives 100.
        this.currentMana = Math.clamp(this.currentMana + amount, 0.0F, this.maxMana);
    }
}
