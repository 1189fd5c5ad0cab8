/*
 * Exercises the mana system on one shared test player through chat commands, spell casts and
 * ticks. It covers the /mana command with its clamping and permission checks, the order in which a
 * spell draws mana from the player and from battery items, and the regeneration pass that runs
 * once a second. Tests call afterManaPass to line up with that pass, and the AfterEach reset
 * leaves infinite mana off, the inventory empty and mana at 100 so no test sees another's state.
 */
package com.valnedor.spellcraft.mana;

import static com.valnedor.spellcraft.Game.PLAYER;
import static com.valnedor.spellcraft.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valnedor.spellcraft.Game;
import com.valnedor.spellcraft.SpellCraftMod;

import com.valnedor.spellcraft.grid.GridSerializer;
import com.valnedor.spellcraft.network.StepSpellPayload;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

class ManaTest {
    private static final String BREAK = "world/BreakBlock"; // costs 10; with no position it breaks nothing

    @AfterEach
    void clear() {
        // Infinite mana goes off first; the reset below writes the attachment directly rather than
        // through the command, which would refuse while infinite mana is on.
        play("/mana infinite false");
        PLAYER.getInventory().clearContent();
        PLAYER.getData(SpellCraftMod.MANA).setCurrentMana(100);
    }

    private static float mana() {
        return PLAYER.getData(SpellCraftMod.MANA).getCurrentMana();
    }

    /** Ticks until the once-a-second mana pass has just run, so the next 19 ticks have none. */
    private static void afterManaPass() {
        // Starting from 0 makes the pass visible: the first tick that leaves mana above 0 is the
        // one that ran it.
        play("/mana set 0");
        while (mana() == 0) Game.ticks(1);
    }

    private static ItemStack battery(boolean diamond, int stored) {
        ItemStack stack = new ItemStack(diamond ? SpellCraftMod.DIAMOND_MANA_BATTERY.get() : SpellCraftMod.MANA_BATTERY.get());
        // Charge is kept as unused durability: damage is set to max damage minus the wanted
        // charge, and stored() reads it back the same way.
        stack.setDamageValue(stack.getMaxDamage() - stored);
        return stack;
    }

    private static int stored(ItemStack stack) {
        return stack.getMaxDamage() - stack.getDamageValue();
    }

    @Test
    void manaCommandAndItsRefusalsUnderInfiniteMana() {
        assertEquals(List.of("§6=== Mana for Player ===", "§eCurrent mana: §e100.0 / 100.0", "§eMax mana: 100.0",
                "§eInfinite: §cNO"), play("/mana get"));
        assertEquals(List.of("§a✅ Mana set to 30.0 for Player"), play("/mana set 30"));
        assertEquals(List.of("§a✅ Added 5.5 mana. Current mana: 35.5"), play("/mana add 5.5"));
        play("/mana set 500");
        // Set and add clamp into 0..100: 500 becomes 100, -5 becomes 0, and 40 plus -100 stops at
        // 0 instead of going negative.
        assertEquals(100, mana());
        play("/mana set -5");
        assertEquals(0, mana());
        play("/mana set 40");
        play("/mana add -100");
        assertEquals(0, mana());
        // A non-number argument fails in the float argument parser before the command body runs.
        assertEquals("Invalid float 'x'", play("/mana add x").get(0));

        assertEquals(List.of("§a✨ Infinite mana ENABLED for Player"), play("/mana infinite true"));
        assertEquals(List.of("§c❌ Cannot set mana while infinite mana is enabled!"), play("/mana set 10"));
        assertEquals(List.of("§c❌ Cannot add mana while infinite mana is enabled!"), play("/mana add 10"));
        assertEquals("§eCurrent mana: §aINFINITE", play("/mana get").get(1));
        assertEquals(List.of("§c❌ Infinite mana DISABLED for Player"), play("/mana infinite false"));

        // A player who is no operator may look but not change.
        CommandSourceStack player = new CommandSourceStack(PLAYER).withPermission(0);
        // The chat size is taken first so that only the replies to the four commands below are
        // compared.
        int chat = PLAYER.chat.size();
        for (String command : new String[]{"/mana infinite true", "/mana set 5", "/mana add 5", "/mobhaus disable"}) {
            Game.HOST.server.getCommands().performPrefixedCommand(player, command);
        }
        // Each of the three changing subcommands is rejected as an incorrect argument after the
        // mana literal, and at this level /mobhaus is not known at all.
        assertEquals(List.of("Incorrect argument for command", "mana <--[HERE]", "Incorrect argument for command", "mana <--[HERE]",
                "Incorrect argument for command", "mana <--[HERE]", "Unknown command", "<--[HERE]"),
                Game.texts(PLAYER.chat.subList(chat, PLAYER.chat.size())));
        Game.HOST.server.getCommands().performPrefixedCommand(player, "/mana get");
        // /mana get prints four lines with current mana second, so that line is third from the end
        // of the chat.
        assertEquals("§eCurrent mana: §e100.0 / 100.0", Game.texts(PLAYER.chat).get(PLAYER.chat.size() - 3));
        assertEquals(100, mana());
    }

    @Test
    void aSpellSpendsPersonalManaThenInventoryBatteriesInOrderThenTheOffhand() {
        // Lining up with the pass keeps regeneration from adding mana in the middle of the casts.
        afterManaPass();
        play("/mana set 5");
        ItemStack plain = battery(false, 10), diamond = battery(true, 100), offhand = battery(false, 200);
        PLAYER.getInventory().setItem(7, diamond);
        PLAYER.getInventory().setItem(3, plain);
        PLAYER.setItemInHand(InteractionHand.OFF_HAND, offhand);
        // mana/get sums every source: 5 personal plus 10, 100 and 200 in the batteries gives 315.
        assertEquals(List.of("Value: 315.00"), Game.cast(Game.line("mana/get", "PrintNumber"), 1));
        Game.cast(Game.line(BREAK, BREAK, BREAK), 1);
        // Three BREAKs cost 30: 5 personal, then the 10 in slot 3, then 15 from the diamond
        // battery in slot 7, leaving 85. Slots are drained by index, not by the order they were
        // filled, and the offhand is left alone while inventory charge remains.
        assertEquals(List.of(0f, 0, 85, 200), List.of(mana(), stored(plain), stored(diamond), stored(offhand)));

        PLAYER.getInventory().setItem(7, ItemStack.EMPTY);
        assertEquals(List.of("Value: 7.00"), Game.cast(Game.line(BREAK, 7, "PrintNumber"), 1));
        // With the diamond battery gone and the others empty, BREAK's 10 comes out of the offhand,
        // taking it from 200 to 190.
        assertEquals(190, stored(offhand));

        // Short of mana: the spell stops before the glyph it cannot pay for, and nothing is drawn.
        offhand.setDamageValue(195);
        // With 5 stored in the offhand, 3 + 5 = 8 is below BREAK's 10, so mana stays at 3 and the
        // battery at 5.
        play("/mana set 3");
        assertEquals(List.of("Value: 7.00"), Game.cast(Game.line(7, "PrintNumber", BREAK, 8, "PrintNumber"), 1));
        assertEquals(List.of(3f, 5), List.of(mana(), stored(offhand)));
        // The editor's debug run (the packets its Debug and Step buttons send) tells why.
        play("give spellcraft:spell_paper");
        play("use");
        PacketDistributor.sendToServer(new StepSpellPayload(StepSpellPayload.Action.START, GridSerializer.serialize(Game.line(BREAK))));
        for (int i = 0; i < 2; i++) PacketDistributor.sendToServer(new StepSpellPayload(StepSpellPayload.Action.STEP, new byte[0]));
        // Once the packets are delivered, the debug run has reached BREAK and its shortfall is the
        // last chat line.
        PacketDistributor.deliverWaiting();
        assertEquals(List.of("Error: Not enough mana (requires 10.0)"),
                Game.texts(List.of(PLAYER.chat.get(PLAYER.chat.size() - 1))));
        // Closes the editor screen that using the spell paper opened, so that later tests start
        // with no screen.
        Minecraft.getInstance().setScreen(null);

        play("/mana infinite true");
        // With infinite mana the two BREAKs cost nothing, even though only 3 personal mana and 5
        // stored charge are on hand.
        assertEquals(List.of("Value: 9.00"), Game.cast(Game.line(BREAK, BREAK, 9, "PrintNumber"), 1));
    }

    @Test
    void everySecondPersonalManaGrowsByOneAndDiamondBatteriesCharge() {
        afterManaPass();
        play("/mana set 50");
        ItemStack nearlyFull = battery(true, 999), full = battery(true, 1000), plain = battery(false, 10), offhand = battery(true, 0);
        PLAYER.getInventory().setItem(0, nearlyFull);
        PLAYER.getInventory().setItem(1, full);
        PLAYER.getInventory().setItem(35, plain);
        PLAYER.setItemInHand(InteractionHand.OFF_HAND, offhand);
        // For nineteen ticks after the pass nothing changes; the twentieth tick runs the next
        // pass.
        Game.ticks(19);
        assertEquals(50, mana());
        Game.ticks(1);
        // The pass adds 1 personal mana and 1 charge to each diamond battery, in the inventory or
        // the offhand: 999 reaches its cap of 1000, the full one stays at 1000, the plain battery
        // stays at 10 and the empty offhand one reaches 1.
        assertEquals(List.of(51f, 1000, 1000, 10, 1), List.of(mana(), stored(nearlyFull), stored(full), stored(plain), stored(offhand)));
        play("/mana set 100");
        Game.ticks(40);
        // Two more passes: personal mana stays capped at 100 while the offhand diamond battery
        // gains one charge each time, reaching 3.
        assertEquals(List.of(100f, 3), List.of(mana(), stored(offhand)));
    }
}
