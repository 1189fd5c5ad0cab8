// Stand-in for Minecraft 1.21.1: the vanilla items the project names, registered under
// minecraft:<name> when this class loads, plus a block item for every vanilla block.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

import java.util.List;

public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item COAL = register("coal", new Item(new Item.Properties()));
    public static final Item CHARCOAL = register("charcoal", new Item(new Item.Properties()));
    public static final Item BONE = register("bone", new Item(new Item.Properties()));

    static {
        Blocks.AIR.getClass(); // the vanilla blocks register themselves when Blocks loads
        for (ResourceLocation id : List.copyOf(BuiltInRegistries.BLOCK.keySet())) {
            if (id.getNamespace().equals("minecraft") && !BuiltInRegistries.ITEM.containsKey(id)) {
                BuiltInRegistries.ITEM.register(id, new BlockItem(BuiltInRegistries.BLOCK.get(id), new Item.Properties()));
            }
        }
    }

    private static Item register(String name, Item item) {
        BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), item);
        return item;
    }
}
