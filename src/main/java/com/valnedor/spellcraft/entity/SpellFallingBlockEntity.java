package com.valnedor.spellcraft.entity;

import com.valnedor.spellcraft.SpellCraftMod;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Падающий блок для заклинаний.
 * Работает как ванильный FallingBlockEntity, но при приземлении наносит урон
 * живым существам поблизости и удаляется.
 */
public class SpellFallingBlockEntity extends FallingBlockEntity {

    public SpellFallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    public SpellFallingBlockEntity(Level level, double x, double y, double z, BlockState state) {
        // Используем кастомный тип сущности
        super(SpellCraftMod.SPELL_FALLING_BLOCK.get(), level);
        // The block state goes into the parent's private field by reflection, found by its type so
        // that a remapped field name does not matter. If that fails, the exception is only printed
        // and the parent's default state stays.
        try {
            Field blockStateField = Arrays.stream(FallingBlockEntity.class.getDeclaredFields())
                    .filter(field -> field.getType() == BlockState.class).findFirst().orElseThrow();
            blockStateField.setAccessible(true);
            blockStateField.set(this, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.setPos(x, y, z);
    }

    // Поле для отслеживания, был ли уже нанесен урон
    private boolean hasDealtDamage = false;

    /**
     * Fall distance, tick count and ground state are saved before the parent tick, because that
     * tick can change them when the block lands.
     */
    @Override
    public void tick() {
        // Сохраняем состояние до тика
        float fallDistanceBeforeTick = this.fallDistance;
        int ticksAliveBeforeTick = this.tickCount;
        boolean wasOnGroundBefore = this.onGround();

        // Вызываем родительский тик
        super.tick();

        // Проверяем, приземлились ли мы в этом тике
        boolean landedThisTick = !wasOnGroundBefore && (this.onGround() || this.isRemoved());

        // Damage is dealt only on the server and only once; the flag blocks a second landing from
        // hitting again.
        if (!level().isClientSide && landedThisTick && !hasDealtDamage) {
            hasDealtDamage = true;

            // Наносим урон, используя сохранённое fallDistance
            hurtEntities(fallDistanceBeforeTick, ticksAliveBeforeTick);

            // Удаляем сущность, если она ещё не удалена
            if (!this.isRemoved()) {
                this.discard();
            }
        }
    }

    /**
     * Нанесение урона живым существам в радиусе приземления.
     * @param fallDistance расстояние падения
     * @param ticksAlive время жизни сущности (не используется)
     */
    protected void hurtEntities(float fallDistance, int ticksAlive) {
        // Урон: ceil((fallDistance - 1) * 2), ограниченный диапазоном
        float damage = Mth.ceil((fallDistance - 1) * 2);
        // Example: fallDistance 5 gives ceil(8) = 8. A distance of 0.5 gives -1, clamped to 1. A
        // distance of 12 gives 22, clamped to 20.
        damage = Mth.clamp(damage, 1f, 20f); // минимум 1, максимум 20 (10 сердец)

        // Область поиска: bounding box, расширенный на 1
        AABB aabb = this.getBoundingBox().inflate(1.0);

        // The box is the entity's own box grown by 1 on every side. Every living entity inside it
        // takes the same damage, whatever its distance.
        List<LivingEntity> entities = this.level().getEntitiesOfClass(LivingEntity.class, aabb);
        for (LivingEntity entity : entities) {
            entity.hurt(damageSources().fallingBlock(this), damage);
        }
    }
}
