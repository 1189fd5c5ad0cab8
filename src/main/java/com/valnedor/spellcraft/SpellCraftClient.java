/*
 * Hooks client-only setup into the mod's event bus. It gives ScreenManager a way to open the grid
 * editor and binds the spell executor menu type to its screen. It also renders spell falling
 * blocks with the vanilla falling block renderer.
 */
package com.valnedor.spellcraft;

import com.valnedor.spellcraft.client.GridScreen;
import com.valnedor.spellcraft.client.ScreenManager;
import com.valnedor.spellcraft.client.SpellExecutorScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.FallingBlockRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@Mod(value = "spellcraft", dist = Dist.CLIENT)
@EventBusSubscriber(modid = "spellcraft", value = Dist.CLIENT)
public class SpellCraftClient {

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        // The handler supplied here sets a new GridScreen for the given stack and hand on the
        // client, so opening the grid goes through ScreenManager rather than constructing
        // GridScreen directly.
        ScreenManager.getInstance().setOpenGridImpl((stack, hand) -> {
            Minecraft.getInstance().setScreen(new GridScreen(stack, hand));
        });
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(SpellCraftMod.SPELL_EXECUTOR_MENU.get(), SpellExecutorScreen::new);
    }

    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(SpellCraftMod.SPELL_FALLING_BLOCK.get(), FallingBlockRenderer::new);
    }
}
