/*
 * Registers each built-in mob mutation with MutationRegistry at startup, then logs one message.
 * Each mutation is paired with a fixed string key and gets one new instance. init calls
 * registerMutation once per mutation. registerMutation passes the key and instance straight to
 * MutationRegistry.register.
 */
package com.valnedor.spellcraft.mobhaus;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.mobhaus.api.Mutation;
import com.valnedor.spellcraft.mobhaus.mutation.BrainMutation;
import com.valnedor.spellcraft.mobhaus.mutation.ChargedMutation;
import com.valnedor.spellcraft.mobhaus.mutation.ExplosiveAttackMutation;
import com.valnedor.spellcraft.mobhaus.mutation.ExplosiveMutation;
import com.valnedor.spellcraft.mobhaus.mutation.FastMutation;
import com.valnedor.spellcraft.mobhaus.mutation.FeralMutation;
import com.valnedor.spellcraft.mobhaus.mutation.GiantismMutation;
import com.valnedor.spellcraft.mobhaus.mutation.InvisibleMutation;
import com.valnedor.spellcraft.mobhaus.mutation.LauncherMutation;
import com.valnedor.spellcraft.mobhaus.mutation.ReflectiveMutation;
import com.valnedor.spellcraft.mobhaus.mutation.RegenMutation;
import com.valnedor.spellcraft.mobhaus.mutation.ReplicatingMutation;
import com.valnedor.spellcraft.mobhaus.mutation.ShulkerMutation;
import com.valnedor.spellcraft.mobhaus.mutation.SplittingMutation;
import com.valnedor.spellcraft.mobhaus.mutation.StaticMutation;
import com.valnedor.spellcraft.mobhaus.mutation.StatueMutation;
import com.valnedor.spellcraft.mobhaus.mutation.TameableMutation;
import com.valnedor.spellcraft.mobhaus.mutation.TinyMutation;
import com.valnedor.spellcraft.mobhaus.registry.MutationRegistry;

import net.neoforged.bus.api.IEventBus;

/**
 * Основной класс мода MobHaus.
 * Инициализирует все мутации и регистрирует их в MutationRegistry.
 */
public class MobHausMod {

    public static void init(IEventBus modBus) {
        // Регистрируем все мутации
        registerMutation("static", new StaticMutation());
        // The registry key is passed here separately from the mutation's own getId value. If one
        // is renamed without the other, the two can differ.
        registerMutation("fast", new FastMutation());
        registerMutation("explosive", new ExplosiveMutation());
        registerMutation("replicating", new ReplicatingMutation());
        registerMutation("charged", new ChargedMutation());
        registerMutation("invisible", new InvisibleMutation());
        registerMutation("explosive_attack", new ExplosiveAttackMutation());
        registerMutation("feral", new FeralMutation());
        registerMutation("giantism", new GiantismMutation());
        registerMutation("regen", new RegenMutation());
        registerMutation("statue", new StatueMutation());
        registerMutation("tameable", new TameableMutation());
        registerMutation("shulker", new ShulkerMutation());
        registerMutation("tiny", new TinyMutation());
        registerMutation("reflective", new ReflectiveMutation());
        registerMutation("launcher", new LauncherMutation());
        // The splitting key is bound to the nested LimitedSplittingMutation class, not to
        // SplittingMutation itself.
        registerMutation("splitting", new SplittingMutation.LimitedSplittingMutation());
        registerMutation("brain", new BrainMutation());

        // Logged only after all eighteen register calls return. If any constructor or register
        // call throws, this line is not reached.
        SpellCraftMod.LOGGER.info("Все мутации зарегистрированы");
    }

    /**
     * Adds no checks of its own, so duplicate or null keys are handled however
     * MutationRegistry.register handles them.
     */
    private static void registerMutation(String id, Mutation mutation) {
        MutationRegistry.register(id, mutation);
    }
}
