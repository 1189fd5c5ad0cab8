package com.valnedor.spellcraft.mobhaus.mutation;

import com.valnedor.spellcraft.mobhaus.api.BaseMutation;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Statue Mutation - когда на моба смотрит игрок, моб становится статуей (выключается AI).
 * Когда игрок не смотрит, моб двигается (включается AI).
 */
public class StatueMutation extends BaseMutation {
    
    /**
     * Half-width of the cube searched for players. It matches the 48-block distance cap in
     * isPlayerLookingAt.
     */
    private static final double CHECK_RADIUS = 48.0; // Радиус проверки игроков
    /**
     * acos(0.99) ≈ 8.1 degrees between the look direction and the target centre.
     */
    private static final double DOT_THRESHOLD = 0.99; // Минимальное значение dot product
    
    public StatueMutation() {
        super("statue");
    }
    
    @Override
    public boolean requiresTick() {
        return true; // Требует периодических проверок
    }
    
    @Override
    public void onTick(LivingEntity entity, ServerLevel level) {
        // Entities that are not a Mob have no AI flag to toggle and are skipped.
        if (!(entity instanceof Mob mob)) {
            return;
        }
        
        // Проверяем, смотрит ли на моба какой-нибудь игрок
        boolean isLookedAt = false;
        // This is a cube, so players near its corners can be up to 48 × √3 ≈ 83 blocks away. The
        // distance check drops them.
        AABB searchBox = new AABB(
                entity.getX() - CHECK_RADIUS,
                entity.getY() - CHECK_RADIUS,
                entity.getZ() - CHECK_RADIUS,
                entity.getX() + CHECK_RADIUS,
                entity.getY() + CHECK_RADIUS,
                entity.getZ() + CHECK_RADIUS
        );
        
        List<ServerPlayer> players = level.getEntitiesOfClass(ServerPlayer.class, searchBox);
        for (ServerPlayer player : players) {
            if (isPlayerLookingAt(player, entity)) {
                isLookedAt = true;
                break;
            }
        }
        
        // Если игрок смотрит - выключаем AI (моб становится статуей)
        // Если игрок не смотрит - включаем AI (моб начинает двигаться)
        if (isLookedAt) {
            // This runs every tick, so the flag follows the current gaze, and one watching player
            // is enough to freeze the mob.
            mob.setNoAi(true); // Выключаем AI, когда на него смотрят
        } else {
            mob.setNoAi(false); // Включаем AI, когда на него не смотрят
        }
    }
    
    /**
     * Проверяет, смотрит ли игрок на цель с помощью raycasting
     * Используется скалярное произведение (dot product) нормализованных векторов
     * Максимальное расстояние 48 блоков, dot product не меньше 0.99
     */
    private boolean isPlayerLookingAt(ServerPlayer player, LivingEntity target) {
        // Позиция глаз игрока
        Vec3 eyePos = player.getEyePosition();
        
        // Направление взгляда игрока (нормализованный вектор - уже есть в Minecraft)
        Vec3 lookVec = player.getLookAngle();
        
        // Центр бокса цели
        Vec3 targetCenter = target.getBoundingBox().getCenter();
        
        // Вектор от глаз игрока к цели
        Vec3 toTarget = targetCenter.subtract(eyePos);
        // Distance is measured from the player's eyes to the box centre, not to the box edge.
        double targetDist = toTarget.length();
        
        // Максимальное расстояние для проверки (48 блоков)
        if (targetDist > CHECK_RADIUS) {
            return false;
        }
        
        // Нормализуем вектор к цели
        Vec3 normalizedToTarget = toTarget.normalize();
        
        // Скалярное произведение нормализованных векторов (dot product)
        double dot = lookVec.dot(normalizedToTarget);
        
        // Если dot product близок к 1, игрок точно смотрит на цель
        if (dot < DOT_THRESHOLD) {
            return false;
        }
        
        // Дополнительно проверяем луч взгляда
        Vec3 endPos = eyePos.add(lookVec.scale(targetDist + 2.0)); // +2 для запаса
        
        // Используем clip для проверки пересечения луча с боксом цели
        AABB targetBox = target.getBoundingBox();
        // Growing the box by 0.5 in every direction lets rays that pass just beside the edge still
        // count.
        AABB expandedBox = targetBox.inflate(0.5); // Немного расширяем бокс
        
        // Проверяем пересечение линии с боксом цели
        Vec3 intersection = expandedBox.clip(eyePos, endPos).orElse(null);
        // Only the target box is tested; blocks between player and mob play no part.
        return intersection != null;
    }
    
    @Override
    public void onSpawn(LivingEntity entity, ServerLevel level) {
        // При спавне включаем AI
        if (entity instanceof Mob mob) {
            // Clears any frozen state the mob carries when it spawns.
            mob.setNoAi(false);
        }
    }
    
    @Override
    public void onDeath(LivingEntity entity, ServerLevel level) {
        // При смерти выключаем AI
        if (entity instanceof Mob mob) {
            mob.setNoAi(true);
        }
    }
}
