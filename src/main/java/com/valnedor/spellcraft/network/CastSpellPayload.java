/*
 * Carries a serialized spell grid from a client and runs it on the server. The handler rebuilds
 * the Grid, builds its flow graph and hands both to the shared virtual machine. The anonymous
 * EffectSink ties the run to the sending player: glyph effects fire at that player's position, and
 * mana is read and spent for that player through ManaHelper. A validation or VM error goes back to
 * the player as an action-bar message instead of propagating.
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
import com.valnedor.spellcraft.vm.VmException;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record CastSpellPayload(byte[] rawGridData) implements CustomPacketPayload {
    public static final Type<CastSpellPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("spellcraft", "cast_spell"));

    /**
     * On the wire the payload is only the grid bytes as a length-prefixed byte array; all
     * structure lives in GridSerializer's format.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CastSpellPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BYTE_ARRAY, CastSpellPayload::rawGridData,
                    CastSpellPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * fromGrid and toGrid are inverses through GridSerializer: a client builds the payload with
     * fromGrid, and the handler reads it back with toGrid.
     */
    public static CastSpellPayload fromGrid(Grid grid) {
        return new CastSpellPayload(GridSerializer.serialize(grid));
    }

    public Grid toGrid() {
        return GridSerializer.deserialize(rawGridData);
    }

    public static void handle(CastSpellPayload payload, IPayloadContext context) {
        // Only server players are handled. A player whose level is not a ServerLevel is skipped
        // too, because glyph effects and the sink need a ServerLevel.
        if (context.player() instanceof ServerPlayer player) {
            if (!(player.level() instanceof ServerLevel level)) {
                return;
            }
            Grid grid = payload.toGrid();
            try {
                FlowGraph graph = new FlowGraphBuilder().build(grid);
                EffectSink sink = new EffectSink() {
                    @Override
                    public void fire(String glyphId, double power) {
                        Glyph glyph = GlyphRegistry.get(glyphId);
                        // An unknown glyph id is skipped silently rather than failing the whole
                        // cast.
                        if (glyph != null) glyph.applyEffect(level, player, getSourcePos(), power);
                    }
                    @Override
                    public ServerPlayer getPlayer() { return player; }
                    @Override
                    public ServerLevel getLevel() { return level; }
                    // jumpTo does nothing here, and getSourcePos always returns the player's
                    // current position, so every effect is placed at the caster.
                    @Override public void jumpTo(Position pos) {
                    }
                    @Override public double getMana() { return ManaHelper.getTotalMana(player); }
                    @Override public double getMaxMana() { return ManaHelper.getPersonalMaxMana(player); }
                    @Override public boolean consumeMana(double amount) {
                        // The VM works in doubles but ManaHelper takes a float, so the amount is
                        // narrowed here. The boolean result tells the VM whether the cost was
                        // paid.
                        return ManaHelper.consumeMana(player, (float) amount);
                    }
                    @Override public Vec3 getSourcePos() {
                        return player.position();
                    }
                };
                VirtualMachine.getInstance().start(grid, graph, sink);
            } catch (GraphValidationException | VmException e) {
                // The true flag puts the message in the action bar rather than in chat.
                player.displayClientMessage(Component.literal("Spell failed: " + e.getMessage()), true);
            }
        }
    }
}
