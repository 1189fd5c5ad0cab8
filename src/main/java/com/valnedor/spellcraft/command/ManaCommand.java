/*
 * Lets a player read or change the ManaState that SpellCraftMod.MANA attaches to them. infinite,
 * set and add need permission level 2 and pass true to sendSuccess, so the change is also
 * announced to operators. get is open to any player and replies only to the sender. set and add
 * refuse to run while infinite mana is on, so that flag has to be turned off before mana can be
 * changed.
 */
package com.valnedor.spellcraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.mana.ManaState;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ManaCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Each requires check hides its branch from sources below level 2; floatArg() has no
        // bounds, so negative or very large amounts reach ManaState unchanged.
        dispatcher.register(
                Commands.literal("mana")
                        .then(Commands.literal("infinite").requires(source -> source.hasPermission(2))
                                .then(Commands.argument("state", BoolArgumentType.bool())
                                        .executes(ctx -> setInfiniteMana(ctx.getSource(),
                                                BoolArgumentType.getBool(ctx, "state")))))
                        .then(Commands.literal("set").requires(source -> source.hasPermission(2))
                                .then(Commands.argument("amount", FloatArgumentType.floatArg())
                                        .executes(ctx -> setMana(ctx.getSource(),
                                                FloatArgumentType.getFloat(ctx, "amount")))))
                        .then(Commands.literal("add").requires(source -> source.hasPermission(2))
                                .then(Commands.argument("amount", FloatArgumentType.floatArg())
                                        .executes(ctx -> addMana(ctx.getSource(),
                                                FloatArgumentType.getFloat(ctx, "amount")))))
                        .then(Commands.literal("get")
                                .executes(ctx -> getMana(ctx.getSource())))
        );
    }

    private static int setInfiniteMana(CommandSourceStack source, boolean state) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // The flag is stored before the reply, and the reply wording is chosen from the argument,
        // not read back from ManaState.
        player.getData(SpellCraftMod.MANA).setInfiniteMana(state);
        if (state) {
            source.sendSuccess(() -> Component.literal("§a✨ Infinite mana ENABLED for " + player.getName().getString()), true);
        } else {
            source.sendSuccess(() -> Component.literal("§c❌ Infinite mana DISABLED for " + player.getName().getString()), true);
        }
        return 1;
    }

    private static int setMana(CommandSourceStack source, float amount) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        ManaState manaState = player.getData(SpellCraftMod.MANA);
        // The check comes before any write, so with infinite mana on nothing changes and 0 is
        // returned as a failed run.
        if (manaState.hasInfiniteMana()) {
            source.sendFailure(Component.literal("§c❌ Cannot set mana while infinite mana is enabled!"));
            return 0;
        }
        // The typed amount is passed straight to setCurrentMana with no check against getMaxMana
        // here.
        manaState.setCurrentMana(amount);
        source.sendSuccess(() -> Component.literal("§a✅ Mana set to " + amount + " for " + player.getName().getString()), true);
        return 1;
    }

    private static int addMana(CommandSourceStack source, float amount) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        ManaState manaState = player.getData(SpellCraftMod.MANA);
        if (manaState.hasInfiniteMana()) {
            source.sendFailure(Component.literal("§c❌ Cannot add mana while infinite mana is enabled!"));
            return 0;
        }
        // The reply reads getCurrentMana after replenish, so it shows the value ManaState kept
        // rather than the old value plus amount.
        manaState.replenish(amount);
        source.sendSuccess(() -> Component.literal("§a✅ Added " + amount + " mana. Current mana: " + manaState.getCurrentMana()), true);
        return 1;
    }

    private static int getMana(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        ManaState manaState = player.getData(SpellCraftMod.MANA);
        // status is fixed once: INFINITE when the flag is on, otherwise current and max, e.g. a
        // current value of 40.0 gives "§e40.0 / " followed by the max. The later lines call the
        // getters again inside their lambdas.
        String status = manaState.hasInfiniteMana() ? "§aINFINITE" : "§e" + manaState.getCurrentMana() + " / " + manaState.getMaxMana();
        // Four separate chat lines are sent, each with false, so none is announced to operators.
        source.sendSuccess(() -> Component.literal("§6=== Mana for " + player.getName().getString() + " ==="), false);
        source.sendSuccess(() -> Component.literal("§eCurrent mana: " + status), false);
        source.sendSuccess(() -> Component.literal("§eMax mana: " + manaState.getMaxMana()), false);
        source.sendSuccess(() -> Component.literal("§eInfinite: " + (manaState.hasInfiniteMana() ? "§aYES" : "§cNO")), false);
        return 1;
    }
}
