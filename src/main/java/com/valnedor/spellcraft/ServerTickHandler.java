/*
 * Drives server-side upkeep from the start of each server tick. The spell virtual machine advances
 * on every tick, while mana upkeep runs once every 20 ticks. On that beat each player in each
 * level the server returns gets 1 mana replenished. Each diamond mana battery in the main
 * inventory or off hand also gains 1 mana while below MAX_MANA.
 */
package com.valnedor.spellcraft;

import com.valnedor.spellcraft.item.DiamondManaBatteryItem;
import com.valnedor.spellcraft.mana.ManaHelper;
import com.valnedor.spellcraft.vm.VirtualMachine;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "spellcraft")
public class ServerTickHandler {

    /**
     * Counts ticks since the last mana pass and is reset to 0 on reaching 20; it is static, so all
     * calls share it.
     */
    private static int  manaTickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Pre event) {
        //VM
        VirtualMachine.getInstance().tick();

        //мана
        manaTickCounter++;
        if (manaTickCounter >= 20) {
            manaTickCounter = 0;
            for (ServerLevel level : event.getServer().getAllLevels()) {
                for (ServerPlayer player : level.players()) {
                    //Восполнение маны
                    ManaHelper.replenishMana(player, 1.0f);

                    //зарядка батарей в инвентаре
                    for (ItemStack stack : player.getInventory().items) {
                        if (stack.getItem() instanceof DiamondManaBatteryItem) {
                            float current = DiamondManaBatteryItem.getManaStored(stack);
                            // Only a battery below MAX_MANA is topped up; the off-hand slot is
                            // checked separately below because it is not part of the items list.
                            if (current < DiamondManaBatteryItem.MAX_MANA) {
                                DiamondManaBatteryItem.addMana(stack, 1.0f);
                            }
                        }
                    }
                    // зарядка батарей в OffHand
                    ItemStack offhand = player.getOffhandItem();
                    if (offhand.getItem() instanceof DiamondManaBatteryItem) {
                        float current = DiamondManaBatteryItem.getManaStored(offhand);
                        if (current < DiamondManaBatteryItem.MAX_MANA) {
                            DiamondManaBatteryItem.addMana(offhand, 1.0f);
                        }
                    }
                }
            }
        }
    }
}
