package com.valnedor.spellcraft.mobhaus.mutation;

import com.valnedor.spellcraft.mobhaus.api.BaseMutation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Tiny Mutation - уменьшает размер моба в 3 раза и уменьшает здоровье в 3 раза.
 */
public class TinyMutation extends BaseMutation {
    
    private static final double SIZE_MULTIPLIER = 1.0 / 3.0; // Уменьшаем размер в 3 раза
    private static final double HEALTH_MULTIPLIER = 1.0 / 3.0; // Уменьшаем здоровье в 3 раза
    /**
     * Fixed id so onSpawn and onDeath can find and remove this exact modifier.
     */
    private static final ResourceLocation SCALE_MODIFIER_ID = ResourceLocation.fromNamespaceAndPath("spellcraft", "tiny_scale");
    private static final ResourceLocation HEALTH_MODIFIER_ID = ResourceLocation.fromNamespaceAndPath("spellcraft", "tiny_health");
    
    public TinyMutation() {
        super("tiny");
    }
    
    @Override
    public void onSpawn(LivingEntity entity, ServerLevel level) {
        // Уменьшаем размер через SCALE атрибут
        AttributeInstance scaleAttr = entity.getAttribute(Attributes.SCALE);
        // ADD_MULTIPLIED_TOTAL with -2/3 multiplies the final scale by 1/3, turning 1.0 into about
        // 0.33. The old modifier is removed first so a repeated onSpawn does not add the same id
        // twice.
        if (scaleAttr != null) {
            // Удаляем старый модификатор, если есть
            scaleAttr.removeModifier(SCALE_MODIFIER_ID);
            // Добавляем модификатор для уменьшения размера (-2/3 = уменьшает размер в 3 раза)
            scaleAttr.addPermanentModifier(new AttributeModifier(
                SCALE_MODIFIER_ID,
                SIZE_MULTIPLIER - 1.0, // -2/3 = уменьшаем размер в 3 раза
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            ));
        }
        
        // Уменьшаем здоровье моба
        AttributeInstance healthAttr = entity.getAttribute(Attributes.MAX_HEALTH);
        // A modifier under its own id takes the cut, replacing the one from an earlier onSpawn, so
        // 20 becomes 6.67 however often this runs.
        if (healthAttr != null) {
            // Получаем текущее базовое значение здоровья
            double baseHealth = healthAttr.getBaseValue();
            
            // Уменьшаем здоровье в 3 раза
            double newHealth = baseHealth * HEALTH_MULTIPLIER;
            
            // Минимальное здоровье - 1
            if (newHealth < 1.0) {
                // Floor of 1, so mobs with very low base health keep at least one point.
                newHealth = 1.0;
            }
            
            // Устанавливаем модификатор здоровья
            healthAttr.removeModifier(HEALTH_MODIFIER_ID);
            healthAttr.addPermanentModifier(new AttributeModifier(
                HEALTH_MODIFIER_ID,
                newHealth - baseHealth,
                AttributeModifier.Operation.ADD_VALUE
            ));
            
            // Устанавливаем текущее здоровье равным новому максимальному
            entity.setHealth(entity.getMaxHealth());
        }
        
        // Обновляем размеры сущности
        entity.refreshDimensions();
    }
    
    @Override
    public void onDeath(LivingEntity entity, ServerLevel level) {
        // Удаляем модификатор размера при смерти
        AttributeInstance scaleAttr = entity.getAttribute(Attributes.SCALE);
        if (scaleAttr != null) {
            // Only the scale modifier is removed here; the health modifier stays.
            scaleAttr.removeModifier(SCALE_MODIFIER_ID);
        }
        
        // Обновляем размеры
        entity.refreshDimensions();
    }
    
    @Override
    public boolean requiresTick() {
        // Не требует периодических проверок, всё обрабатывается через Attribute Modifier
        return false;
    }
    
    /**
     * Получить множитель размера
     */
    public static double getSizeMultiplier() {
        return SIZE_MULTIPLIER;
    }
    
    /**
     * Получить множитель здоровья
     */
    public static double getHealthMultiplier() {
        return HEALTH_MULTIPLIER;
    }
}
