/*
 * Drives step-by-step spell debugging for one player at a time. A START packet deserializes the
 * sent grid, builds its flow graph and registers a manual run with the shared virtual machine
 * under the player's UUID. Each STEP packet advances that run once. After a step, or when the
 * graph fails to build, the server replies with a StepStatePayload holding the stack values, the
 * current position, a finished flag and an error text. The EffectSink binds effects and mana to
 * the requesting player in the same way as an ordinary cast.
 */
package com.valnedor.spellcraft.network;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.FlowGraph;
import com.valnedor.spellcraft.grid.FlowGraphBuilder;
import com.valnedor.spellcraft.grid.GraphValidationException;
import com.valnedor.spellcraft.grid.Grid;
import com.valnedor.spellcraft.grid.GridSerializer;
import com.valnedor.spellcraft.grid.Position;
import com.valnedor.spellcraft.mana.ManaHelper;
import com.valnedor.spellcraft.registry.GlyphRegistry;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.VirtualMachine;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record StepSpellPayload(Action action, byte[] gridData) implements CustomPacketPayload {

    /**
     * Each Action is sent as its ordinal in a single byte, so reordering or inserting constants
     * changes what existing values mean on the wire.
     */
    public enum Action { START, STEP }

    public static final Type<StepSpellPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("spellcraft", "step_spell"));

    /**
     * Only START uses gridData; the STEP branch ignores it, so a STEP packet may carry an empty
     * array.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, StepSpellPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BYTE.map(b -> Action.values()[b], a -> (byte) a.ordinal()),
                    StepSpellPayload::action,
                    ByteBufCodecs.BYTE_ARRAY,
                    StepSpellPayload::gridData,
                    StepSpellPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(StepSpellPayload payload, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player) {
            if (!(player.level() instanceof ServerLevel level)) return;

            VirtualMachine vm = VirtualMachine.getInstance();
            UUID playerId = player.getUUID();

            if (payload.action() == Action.START) {
                byte[] data = payload.gridData();
                // A START with no grid bytes is dropped without any reply.
                if (data == null || data.length == 0) return;
                Grid grid = GridSerializer.deserialize(data);
                FlowGraph graph;
                try {
                    graph = new FlowGraphBuilder().build(grid);
                } catch (GraphValidationException e) {
                    // A graph that fails validation is reported as a finished state with an empty
                    // stack, no position and the error message.
                    PacketDistributor.sendToPlayer(player,
                            new StepStatePayload(List.of(), null, true, "Ошибка графа: " + e.getMessage()));
                    return;
                }
                EffectSink sink = new EffectSink() {
                    @Override
                    public void fire(String glyphId, double power) {
                        Glyph glyph = GlyphRegistry.get(glyphId);
                        if (glyph != null) glyph.applyEffect(level, player, getSourcePos(), power);
                    }
                    @Override public ServerPlayer getPlayer() { return player; }
                    @Override public ServerLevel getLevel() { return level; }
                    // jumpTo does nothing, and the source is always the player's current position,
                    // as in CastSpellPayload.
                    @Override public void jumpTo(Position pos) { }
                    @Override public double getMana() { return ManaHelper.getTotalMana(player); }
                    @Override public double getMaxMana() { return ManaHelper.getPersonalMaxMana(player); }
                    @Override public boolean consumeMana(double amount) { return ManaHelper.consumeMana(player, (float) amount); }
                    @Override public Vec3 getSourcePos() { return player.position(); }
                };
                // START sends no reply of its own; the first state reaches the client only after
                // its first STEP.
                vm.startManual(playerId, grid, graph, sink);
            } else if (payload.action() == Action.STEP) {
                VirtualMachine.ManualStepResult result = vm.stepManual(playerId);
                // A null result gets a finished state with an empty stack and a message saying
                // there is no active debug task.
                if (result != null) {
                    PacketDistributor.sendToPlayer(player,
                            new StepStatePayload(result.stackValues(), result.currentPos(), result.finished(), result.error()));
                } else {
                    PacketDistributor.sendToPlayer(player,
                            new StepStatePayload(List.of(), null, true, "Нет активной отладочной задачи"));
                }
            }
        }
    }
}
