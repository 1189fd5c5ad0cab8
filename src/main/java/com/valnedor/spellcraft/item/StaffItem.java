/*
 * Runs the spell stored on the staff when a player uses it. On the server it reads the SPELL_GRID
 * component, builds and validates a FlowGraph from the grid, and hands grid, graph and an
 * EffectSink to the shared VirtualMachine. The sink ties glyph effects, world access and mana to
 * the using player. A missing spell, a graph error or a VmException each show an action-bar
 * message and fail the use.
 */
package com.valnedor.spellcraft.item;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.FlowGraph;
import com.valnedor.spellcraft.grid.FlowGraphBuilder;
import com.valnedor.spellcraft.grid.GraphValidationException;
import com.valnedor.spellcraft.grid.Grid;
import com.valnedor.spellcraft.grid.Position;
import com.valnedor.spellcraft.mana.ManaHelper;
import com.valnedor.spellcraft.network.SpellGridData;
import com.valnedor.spellcraft.registry.GlyphRegistry;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.VirtualMachine;
import com.valnedor.spellcraft.vm.VmException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Посох – при использовании (ПКМ) выполняет заклинание,
 * сохранённое в DataComponent.
 */
public class StaffItem extends Item {

    public StaffItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The client only passes, so the spell runs once, on the server side.
        if (level.isClientSide) {
            return InteractionResultHolder.pass(stack);
        }

        if (player instanceof ServerPlayer serverPlayer) {
            SpellGridData data = stack.get(SpellCraftMod.SPELL_GRID.get());
            // A staff without the spell component shows a message and fails instead of running
            // anything.
            if (data == null) {
                serverPlayer.displayClientMessage(
                        Component.literal("Staff does not contain a spell"), true);
                return InteractionResultHolder.fail(stack);
            }

            Grid grid = data.toGrid();
            FlowGraph graph;
            try {
                // Validation runs before execution, so a grid with no start, two starts or a bad
                // arrow never reaches the VM.
                graph = new FlowGraphBuilder().build(grid);
            } catch (GraphValidationException e) {
                // The true flag puts the message on the action bar rather than in chat.
                serverPlayer.displayClientMessage(Component.literal("Spell error: " + e.getMessage()), true);
                return InteractionResultHolder.fail(stack);
            }

            // A new sink is built on each use and captures this player and level, so every glyph
            // effect and mana operation during the run applies to the player who cast the spell.
            EffectSink sink = new EffectSink() {
                @Override
                public void fire(String glyphId, double power) {
                    // Glyph ids not found in the registry are skipped without error, so firing an
                    // unknown effect does nothing.
                    Glyph glyph = GlyphRegistry.get(glyphId);
                    if (glyph != null) {
                        // Effects are placed at getSourcePos, which is the player's position at
                        // the moment fire is called, not where the cast began.
                        glyph.applyEffect((ServerLevel) level, serverPlayer, getSourcePos(), power);
                    }
                }

                @Override
                public ServerPlayer getPlayer() {
                    return serverPlayer;
                }

                @Override
                public ServerLevel getLevel() {
                    return (ServerLevel) level;
                }

                @Override
                public void jumpTo(Position pos) {
                    // Jump instructions are ignored by the staff
                }

                // Mana reads and spending all go through ManaHelper for this player: getMana
                // reports the total, getMaxMana only the personal maximum.
                @Override
                public double getMana() {
                    return ManaHelper.getTotalMana(serverPlayer);
                }

                @Override
                public double getMaxMana() {
                    return ManaHelper.getPersonalMaxMana(serverPlayer);
                }

                @Override
                public boolean consumeMana(double amount) {
                    // The amount is narrowed to float, and whether spending succeeded is whatever
                    // ManaHelper reports.
                    return ManaHelper.consumeMana(serverPlayer, (float) amount);
                }

                @Override
                public Vec3 getSourcePos() {
                    return serverPlayer.position();
                }
            };

            try {
                // Only VmException becomes a message here; any other runtime exception thrown
                // during the run propagates out of use.
                VirtualMachine.getInstance().start(grid, graph, sink);
            } catch (VmException e) {
                serverPlayer.displayClientMessage(Component.literal("Execution error: " + e.getMessage()), true);
                return InteractionResultHolder.fail(stack);
            }

            return InteractionResultHolder.success(stack);
        }

        // Reached only on the server when the player is not a ServerPlayer, in which case no spell
        // runs.
        return InteractionResultHolder.pass(stack);
    }
}
