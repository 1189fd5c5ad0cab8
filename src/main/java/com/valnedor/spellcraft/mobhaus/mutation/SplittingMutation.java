package com.valnedor.spellcraft.mobhaus.mutation;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.mobhaus.api.BaseMutation;
import com.valnedor.spellcraft.mobhaus.data.MutationData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Splitting Mutation - при смерти создаёт копии моба.
 */
public class SplittingMutation extends BaseMutation {
    
    private static final int MIN_COPIES = 2;
    private static final int MAX_COPIES = 100; // Максимум 100 копий
    private static final double EXTRA_COPY_CHANCE = 0.7; // 70% шанс на дополнительную копию
    
    public SplittingMutation() {
        super("splitting");
    }
    
    @Override
    public void onSpawn(LivingEntity entity, ServerLevel level) {
        // При спавне ничего не нужно делать
    }
    
    @Override
    public void onDeath(LivingEntity entity, ServerLevel level) {
        // При смерти создаём копии
        spawnCopies(entity, level);
    }
    
    @Override
    public boolean requiresTick() {
        return false; // Не требует периодических проверок
    }
    
    private void spawnCopies(LivingEntity entity, ServerLevel level) {
        // Получаем данные мутации
        MutationData mutationData = entity.getData(SpellCraftMod.MUTATION_DATA.get());
        // The mutation data is handed to every copy. Without it nothing spawns, so a mob with no
        // active mutation does not split.
        if (mutationData == null || !mutationData.hasMutation()) {
            return;
        }
        
        // Случайное количество копий (минимум 2 + случайное добавление до MAX_COPIES)
        int copies = MIN_COPIES + entity.getRandom().nextInt(MAX_COPIES - MIN_COPIES + 1);
        // Before this roll, copies runs from 2 to 100, because nextInt(99) yields 0..98. The extra
        // copy can raise it to 101, above MAX_COPIES.
        if (entity.getRandom().nextDouble() < EXTRA_COPY_CHANCE) {
            copies++; // 70% шанс на дополнительную копию
        }
        // Copies are collected first and added to the level in a separate pass, so none enters the
        // world while others are still being built.
        List<LivingEntity> createdCopies = new ArrayList<>();
        
        for (int i = 0; i < copies; i++) {
            // Создаём копию моба
            LivingEntity copy = createCopy(entity, level);
            if (copy != null) {
                createdCopies.add(copy);
                
                // Копируем данные мутации на копию (ВАЖНО: для всех копий!)
                copy.setData(SpellCraftMod.MUTATION_DATA.get(), mutationData);
            }
        }
        
        // Спавним всех скопированных мобов
        for (LivingEntity copy : createdCopies) {
            // createCopy only builds and positions a copy; this is where each one enters the
            // world.
            level.addFreshEntity(copy);
        }
        
        // Спавним все эффекты после создания всех мобоп
        for (LivingEntity copy : createdCopies) {
            // Particles appear at each copy's own position once all copies have spawned.
            level.sendParticles(ParticleTypes.PORTAL, 
                copy.getX(), copy.getY() + copy.getBbHeight() / 2.0, copy.getZ(),
                20, 0.5, 0.5, 0.5, 0.1);
        }
    }
    
    /**
     * Создаёт копию моба с небольшим случайным смещением позиции
     */
    @SuppressWarnings("unchecked")
    protected LivingEntity createCopy(LivingEntity original, ServerLevel level) {
        // An exception while building one copy is logged and that copy is skipped; the remaining
        // copies still spawn.
        try {
            // Создаём копию используя тот же тип
            LivingEntity copy = (LivingEntity) original.getType().create(level);
            // create can return null, and that copy is then skipped.
            if (copy == null) {
                return null;
            }
            
            // Добавляем небольшое случайное смещение позиции (до 0.75 блока по X и Z)
            double offsetRange = 1.5;
            // (nextDouble() - 0.5) * 1.5 gives an offset of -0.75 to 0.75 blocks on X and on Z.
            double offsetX = (original.getRandom().nextDouble() - 0.5) * offsetRange;
            double offsetY = 0.5; // Немного выше
            double offsetZ = (original.getRandom().nextDouble() - 0.5) * offsetRange;
            
            double newX = original.getX() + offsetX;
            double newY = original.getY() + offsetY;
            double newZ = original.getZ() + offsetZ;
            
            // Устанавливаем позицию
            copy.setPos(newX, newY, newZ);
            
            // Здоровье копии - случайная доля здоровья оригинала
            float healthMultiplier = 0.7f + (original.getRandom().nextFloat() * 0.6f); // 70%-130%
            // Based on the original's maximum health, as its health is already 0 on death. At 10
            // maximum health a copy gets between 7 and 13.
            float newHealth = original.getMaxHealth() * healthMultiplier;
            // Capped at the copy's own maximum, so the 130% end never exceeds a fresh mob's max
            // health.
            copy.setHealth(Math.min(newHealth, copy.getMaxHealth()));
            
            // Если у оригинала была цель, копия получает ту же цель
            if (copy instanceof Mob copyMob && original instanceof Mob originalMob) {
                // Only the target carries over from the original.
                if (originalMob.getTarget() != null) {
                    copyMob.setTarget(originalMob.getTarget());
                }
            }
            
            return copy;
        } catch (Exception e) {
            SpellCraftMod.LOGGER.warn("Ошибка создания копии для разделения: {}", e.getMessage());
            return null;
        }
    }
    
    /**
     * Вариант SplittingMutation с ограничением количества разделений
     */
    public static class LimitedSplittingMutation extends SplittingMutation {
        
        /**
         * A missing key reads as 0 from CompoundTag.getInt, so a mob without it counts as never
         * split.
         */
        private static final String SPLIT_COUNT_KEY = "mobhaus_split_count";
        /**
         * Generations 0, 1 and 2 split. A copy stamped 3 dies without splitting, which allows
         * three splits in total.
         */
        private static final int MAX_SPLITS = 3; // Максимум 3 разделения
        
        /**
         * Only onDeath is overridden, so this variant keeps the "splitting" id from the parent's
         * no-argument constructor.
         */
        @Override
        @SuppressWarnings("deprecation")
        public void onDeath(LivingEntity entity, ServerLevel level) {
            // Проверяем, сколько раз уже разделялись
            CompoundTag persistentData = entity.getPersistentData();
            int splitCount = persistentData.getInt(SPLIT_COUNT_KEY);
            
            if (splitCount >= MAX_SPLITS) {
                // Достигли максимума - просто умираем
                return;
            }
            
            // Увеличиваем счётчик и создаём копии
            spawnCopiesWithLimit(entity, level, splitCount + 1);
        }
        
        /**
         * newSplitCount is stamped on every copy, so all copies from one death share the same
         * generation.
         */
        private void spawnCopiesWithLimit(LivingEntity entity, ServerLevel level, int newSplitCount) {
            // Получаем данные мутации
            MutationData mutationData = entity.getData(SpellCraftMod.MUTATION_DATA.get());
            if (mutationData == null || !mutationData.hasMutation()) {
                return;
            }
            
            // Случайное количество копий (минимум 2 + случайное добавление до MAX_COPIES)
            int copies = MIN_COPIES + entity.getRandom().nextInt(MAX_COPIES - MIN_COPIES + 1);
            if (entity.getRandom().nextDouble() < EXTRA_COPY_CHANCE) {
                copies++; // 70% шанс на дополнительную копию
            }
            List<LivingEntity> createdCopies = new ArrayList<>();
            
            for (int i = 0; i < copies; i++) {
                LivingEntity copy = createCopy(entity, level);
                if (copy != null) {
                    // Устанавливаем счётчик разделений на копии
                    copy.getPersistentData().putInt(SPLIT_COUNT_KEY, newSplitCount);
                    // Копируем данные мутации на копию (ВАЖНО: для всех копий!)
                    copy.setData(SpellCraftMod.MUTATION_DATA.get(), mutationData);
                    createdCopies.add(copy);
                }
            }
            
            // Спавним всех скопированных мобов
            for (LivingEntity copy : createdCopies) {
                level.addFreshEntity(copy);
            }
            
            // Спавним все эффекты после создания всех мобоп
            for (LivingEntity copy : createdCopies) {
                level.sendParticles(ParticleTypes.PORTAL, 
                    copy.getX(), copy.getY() + copy.getBbHeight() / 2.0, copy.getZ(),
                    20, 0.5, 0.5, 0.5, 0.1);
            }
        }
    }
}
