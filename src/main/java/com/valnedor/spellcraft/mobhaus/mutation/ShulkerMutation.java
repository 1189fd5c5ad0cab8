package com.valnedor.spellcraft.mobhaus.mutation;

import com.valnedor.spellcraft.mobhaus.api.BaseMutation;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.phys.Vec3;

/**
 * Shulker Mutation - при получении урона жертва выстреливает шалкер-пулями во всех сторон.
 */
public class ShulkerMutation extends BaseMutation {
    
    /**
     * Eight bullets at steps of 2π/8 put one every 45 degrees around the vertical axis.
     */
    private static final int BULLET_COUNT = 8; // Количество пуль
    /**
     * Speed in blocks per tick, set as each bullet's starting movement.
     */
    private static final double BULLET_SPEED = 0.3;
    
    public ShulkerMutation() {
        super("shulker");
    }
    
    @Override
    public void onSpawn(LivingEntity entity, ServerLevel level) {
        // При спавне ничего не нужно делать
    }
    
    @Override
    public void onDeath(LivingEntity entity, ServerLevel level) {
        // При смерти ничего не нужно делать
    }
    
    @Override
    public boolean requiresTick() {
        return false;
    }
    
    /**
     * Damage is ignored here; every hit fires the same fixed ring, whatever the amount.
     */
    @Override
    public void onHurt(LivingEntity entity, ServerLevel level, float damage) {
        // При получении урона стреляет шалкер-пулями во всех сторон
        spawnShulkerBullets(entity, level);
    }
    
    /**
     * Выстреливает шалкер-пулями во всех сторон
     */
    private void spawnShulkerBullets(LivingEntity entity, ServerLevel level) {
        double x = entity.getX();
        // Bullets start at half the bounding-box height, so they leave from the middle of the body
        // rather than the feet.
        double y = entity.getY() + entity.getBbHeight() / 2.0;
        double z = entity.getZ();
        
        // Создаём пули во всех направлениях (равномерно по сфере)
        for (int i = 0; i < BULLET_COUNT; i++) {
            // Равномерное распределение по сфере
            double theta = 2 * Math.PI * i / BULLET_COUNT; // Горизонтальный угол
            // Even indices use phi = π/2 - 0.4 ≈ 1.17 and odd ones phi = π/2 + 0.4 ≈ 1.97.
            double phi = Math.PI / 2 - (i % 2 == 0 ? 0.4 : -0.4); // Вертикальный угол (чуть выше и ниже горизонта)
            
            // Конвертируем сферические координаты в декартовы
            // phi is measured from straight up: even indices rise about 23° above the horizon and
            // odd ones fall as far below it.
            double dx = Math.cos(theta) * Math.sin(phi);
            double dy = Math.cos(phi);
            double dz = Math.sin(theta) * Math.sin(phi);
            
            // Нормализуем направление
            Vec3 direction = new Vec3(dx, dy, dz).normalize();
            
            // Создаём шалкер-пулю (используем упрощённый конструктор)
            ShulkerBullet bullet = new ShulkerBullet(level, entity, null, Direction.UP.getAxis());
            
            // Устанавливаем позицию
            bullet.setPos(x, y, z);
            
            // Устанавливаем скорость
            bullet.setDeltaMovement(direction.scale(BULLET_SPEED));
            
            // Устанавливаем владельца (для правильного урона)
            bullet.setOwner(entity);
            
            // Спавним пулю
            level.addFreshEntity(bullet);
        }
    }
    
    /**
     * Альтернативный метод - количество и скорость пуль зависят от урона
     */
    private void spawnShulkerBulletsWithDamage(LivingEntity entity, ServerLevel level, float damage) {
        // Количество пуль зависит от урона (но не более максимума)
        int bulletCount = Math.min(4 + (int)(damage * 2), 16);
        
        double x = entity.getX();
        double y = entity.getY() + entity.getBbHeight() / 2.0;
        double z = entity.getZ();
        
        // Используем золотое сечение для более равномерного распределения
        double goldenRatio = (1.0 + Math.sqrt(5.0)) / 2.0; // Золотое сечение
        
        // Count is 4 plus twice the whole-number part of damage, capped at 16. Damage 3 gives 10
        // bullets, and damage 6 already reaches the cap.
        for (int i = 0; i < bulletCount; i++) {
            // theta advances by 2π/φ for each bullet. The step is irrational, so no two bullets
            // share an azimuth.
            double theta = 2 * Math.PI * i / goldenRatio;
            // This spaces bullets evenly in height from top to bottom. With 4 bullets the cos(phi)
            // values are 0.75, 0.25, -0.25 and -0.75.
            double phi = Math.acos(1 - 2.0 * (i + 0.5) / bulletCount);
            
            double dx = Math.sin(phi) * Math.cos(theta);
            double dy = Math.cos(phi);
            double dz = Math.sin(phi) * Math.sin(theta);
            
            Vec3 direction = new Vec3(dx, dy, dz).normalize();
            
            ShulkerBullet bullet = new ShulkerBullet(level, entity, null, Direction.UP.getAxis());
            
            bullet.setPos(x, y, z);
            // Speed grows linearly with damage: 0.2 at zero, 0.5 at damage 10, and still rising
            // past that.
            bullet.setDeltaMovement(direction.scale(0.2 + (damage / 10.0f) * 0.3)); // Скорость зависит от урона
            bullet.setOwner(entity);
            
            level.addFreshEntity(bullet);
        }
    }
    
    /**
     * Статический метод: выстреливает пулями в сторону атакующего (с передачей урона)
     */
    public static void spawnShulkerBulletsAtTarget(LivingEntity entity, ServerLevel level, LivingEntity attacker, float damage) {
        // With no attacker it falls back to the fixed ring. That method belongs to an instance, so
        // a throwaway instance is created to call it.
        if (attacker == null) {
            // Если нет атакующего - используем простой метод
            new ShulkerMutation().spawnShulkerBullets(entity, level);
            return;
        }
        
        double x = entity.getX();
        double y = entity.getY() + entity.getBbHeight() / 2.0;
        double z = entity.getZ();
        
        // Вычисляем направление от жертвы к атакующему
        Vec3 toAttacker = attacker.position().add(0, attacker.getBbHeight() / 2.0, 0)
            .subtract(entity.position().add(0, entity.getBbHeight() / 2.0, 0))
            .normalize();
        
        // Количество пуль зависит от урона
        int bulletCount = Math.min(3 + (int)damage, 10);
        
        // Count is 3 plus the whole part of damage, capped at 10, so damage 4.7 gives 7 bullets.
        for (int i = 0; i < bulletCount; i++) {
            // Распределяем пули веером в сторону атакующего
            double spread = 0.2 + (i % 3) * 0.15; // Небольшой разброс
            // Each bullet turns a further 0.8 rad, which rotates its horizontal offset around the
            // aim direction.
            double angle = i * 0.8; // Угол для распределения
            
            // Базовое направление к атакующему
            Vec3 direction = toAttacker;
            
            // Добавляем разброс
            double offsetX = Math.cos(angle) * spread;
            // Only the vertical offset is random; the horizontal offsets depend on the index
            // alone.
            double offsetY = (Math.random() - 0.5) * spread;
            double offsetZ = Math.sin(angle) * spread;
            
            // The offsets are added to a unit vector and then renormalised, so a larger spread
            // turns the bullet further from the line to the attacker.
            Vec3 spreadDirection = new Vec3(
                direction.x + offsetX,
                direction.y + offsetY,
                direction.z + offsetZ
            ).normalize();
            
            ShulkerBullet bullet = new ShulkerBullet(level, entity, null, Direction.UP.getAxis());
            
            bullet.setPos(x, y, z);
            // Speeds fall between 0.4 and 0.6, above the fixed ring's 0.3.
            bullet.setDeltaMovement(spreadDirection.scale(0.4 + Math.random() * 0.2)); // Чуть быстрее
            bullet.setOwner(entity);
            
            level.addFreshEntity(bullet);
        }
    }
}
