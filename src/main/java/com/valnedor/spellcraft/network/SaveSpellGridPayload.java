/*
 * Sends an edited spell grid from a client to the server as a hand ordinal plus the grid bytes in
 * Base64. The server stores that string in the SPELL_GRID data component of the item in the given
 * hand. fromGrid builds the payload on the client, and handle writes it on the server.
 */
package com.valnedor.spellcraft.network;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.grid.Grid;
import com.valnedor.spellcraft.grid.GridSerializer;

import java.util.Base64;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SaveSpellGridPayload(int handOrdinal, String base64) implements CustomPacketPayload {

    public static final Type<SaveSpellGridPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("spellcraft", "save_spell_grid"));

    /**
     * The hand travels as the VarInt ordinal of InteractionHand and is mapped back with values(),
     * so both sides depend on the enum's declaration order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SaveSpellGridPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT,
                    SaveSpellGridPayload::handOrdinal,
                    ByteBufCodecs.STRING_UTF8,
                    SaveSpellGridPayload::base64,
                    SaveSpellGridPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    // Удобный статический метод для создания пакета из сетки
    public static SaveSpellGridPayload fromGrid(InteractionHand hand, Grid grid) {
        String encoded = Base64.getEncoder().encodeToString(GridSerializer.serialize(grid));
        return new SaveSpellGridPayload(hand.ordinal(), encoded);
    }

    // Серверная обработка
    public static void handle(SaveSpellGridPayload payload, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player) {
            InteractionHand hand = InteractionHand.values()[payload.handOrdinal];
            ItemStack stack = player.getItemInHand(hand);
            // The string is stored without being decoded, so the grid is only parsed when
            // SpellGridData.toGrid is called later.
            if (stack.isEmpty()) return;
            // Сохраняем через компонент данных
            stack.set(SpellCraftMod.SPELL_GRID.get(), new SpellGridData(payload.base64));
        }
    }
}
