package com.valnedor.spellcraft.mobhaus.mutation;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.mobhaus.api.BaseMutation;
import com.valnedor.spellcraft.mobhaus.data.MutationData;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Tameable Mutation — позволяет приручать моба костями (1 из 3 шанс).
 * Может сидеть по команде владельца.
 */
public class TameableMutation extends BaseMutation {

    public TameableMutation() {
        super("tameable");
    }

    @Override
    public void onSpawn(LivingEntity entity, ServerLevel level) {
        // Only TamableAnimal has owner, sitting and tame state; other mobs get no tame goals.
        if (entity instanceof TamableAnimal tamable) {
            // Сбрасываем возможные остатки
            tamable.setTame(false, true);
            tamable.setOwnerUUID(null);
            // Goals are added here and again when the mob is tamed.
            addTameGoals(tamable);
        }
    }

    @Override
    public void onDeath(LivingEntity entity, ServerLevel level) {
        // Ничего особенного при смерти
    }

    @Override
    public boolean requiresTick() {
        return false;
    }

    /**
     * Добавляет стандартные тaming-goals:
     * - FollowOwner
     * - SitWhenOrderedTo (позволит моб/игроку выдавать команду сидеть)
     * - Защита владельца (OwnerHurt*), целенаправленные атаки и т.д.
     */
    private static void addTameGoals(TamableAnimal tamable) {
        // Простые поведенческие цели (с приоритетами)
        tamable.goalSelector.addGoal(0, new FloatGoal(tamable));
        // Sitting outranks following and strolling, so an order to sit overrides them.
        tamable.goalSelector.addGoal(1, new SitWhenOrderedToGoal(tamable));
        // Follows at speed 1.0 once more than 10 blocks away and stops within 2 blocks.
        tamable.goalSelector.addGoal(2, new FollowOwnerGoal(tamable, 1.0D, 10.0F, 2.0F));
        tamable.goalSelector.addGoal(3, new WaterAvoidingRandomStrollGoal(tamable, 1.0D));
        tamable.goalSelector.addGoal(4, new LookAtPlayerGoal(tamable, Player.class, 8.0F));
        tamable.goalSelector.addGoal(4, new RandomLookAroundGoal(tamable));

        // Цели на защиту владельца и атаки по желанию владельца.
        // Добавляем их только если у моба есть атрибут атаки или это PathfinderMob;
        // MeleeAttackGoal - только при наличии атрибута атаки.
        boolean canAttack = false;
        // canAttack is true when the mob has an attack damage attribute or is a PathfinderMob.
        if (tamable.getAttribute(Attributes.ATTACK_DAMAGE) != null) {
            canAttack = true;
        }
        if (tamable instanceof PathfinderMob) {
            canAttack = true;
        }

        if (canAttack) {
            // A PathfinderMob without ATTACK_DAMAGE still gets the target goals but no melee goal.
            if (tamable.getAttribute(Attributes.ATTACK_DAMAGE) != null) {
                // Shares priority 1 with the sit goal.
                tamable.goalSelector.addGoal(1, new MeleeAttackGoal(tamable, 1.0D, true));
            }
            tamable.targetSelector.addGoal(1, new OwnerHurtByTargetGoal(tamable));
            tamable.targetSelector.addGoal(2, new OwnerHurtTargetGoal(tamable));
            tamable.targetSelector.addGoal(3, new HurtByTargetGoal(tamable));
        }
    }

    /**
     * Обрабатывает взаимодействие игрока с мобом.
     * Если моб не прирученный и мутация присутствует, с шансом 1/3 приручит (с костью).
     */
    public static InteractionResult tryTame(LivingEntity entity, ServerPlayer player, InteractionHand hand) {
        if (!(entity instanceof TamableAnimal tamable)) {
            return InteractionResult.PASS;
        }

        // Проверяем, есть ли у моба эта мутация
        MutationData data = entity.getData(SpellCraftMod.MUTATION_DATA.get());
        // Matches the literal id "tameable", which must equal the id passed to super in the
        // constructor.
        if (data == null || !data.mutationIds().contains("tameable")) {
            return InteractionResult.PASS;
        }

        // Если уже ручной:
        if (tamable.isTame()) {
            // Only the owner toggles sitting. Anyone else gets PASS, leaving the interaction to
            // other handlers.
            if (tamable.getOwner() == player) {
                // Переключаем состояние сидения (команду)
                tamable.setOrderedToSit(!tamable.isOrderedToSit());
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.PASS;
        }

        // Проверяем, в руке ли кость
        ItemStack held = player.getItemInHand(hand);
        // Only a bone starts a taming attempt; any other item passes.
        if (held.getItem() != Items.BONE) {
            return InteractionResult.PASS;
        }

        // Попытка приручить — шанс 1/3
        ServerLevel level = (ServerLevel) entity.level();
        // nextInt(3) == 0 succeeds one time in three.
        if (entity.getRandom().nextInt(3) == 0) {
            // Приручили
            tamable.tame(player);
            tamable.setOrderedToSit(false); // по умолчанию следует
            addTameGoals(tamable);

            // Партиклы и звук
            level.sendParticles(ParticleTypes.HEART, entity.getX(), entity.getY() + 0.5, entity.getZ(), 7, 0.3, 0.3, 0.3, 0.0);
            entity.playSound(SoundEvents.WOLF_GROWL, 1.0F, 1.0F);

            // Тратим кость
            if (!player.isCreative()) {
                // Creative players keep the bone.
                held.shrink(1);
            }

            // §a is the chat formatting code for green text.
            player.displayClientMessage(Component.literal("§a" + entity.getName().getString() + " has been tamed!"), false);
            return InteractionResult.SUCCESS;
        } else {
            // Неудача: дым и скулёж
            level.sendParticles(ParticleTypes.SMOKE, entity.getX(), entity.getY() + 0.5, entity.getZ(), 5, 0.3, 0.3, 0.3, 0.0);
            entity.playSound(SoundEvents.WOLF_WHINE, 0.8F, 1.0F);

            // Кость потрачена даже при фейле
            if (!player.isCreative()) {
                held.shrink(1);
            }
            // A failed attempt also uses up the bone and reports SUCCESS, so the interaction
            // counts as handled.
            return InteractionResult.SUCCESS;
        }
    }
}
