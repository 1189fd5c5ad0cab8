// Stand-in for Minecraft 1.21.1: BuiltInRegistries, the game's registries of blocks, items, entity types and so on.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    /** Every registry below, in order, under its key's location. */
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(
            ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")), null);

    public static final Registry<Item> ITEM = add("item", "air");
    public static final Registry<Block> BLOCK = add("block", "air");
    public static final Registry<EntityType<?>> ENTITY_TYPE = add("entity_type", null);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = add("block_entity_type", null);
    public static final Registry<MenuType<?>> MENU = add("menu", null);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = add("data_component_type", null);

    private static boolean bootstrapped;

    private BuiltInRegistries() {
    }

    /**
     * The vanilla content registers itself when its class loads; the first lookup in any registry loads it,
     * so that lookups by id find it.
     */
    public static void bootstrap() {
        if (bootstrapped) return;
        bootstrapped = true;
        for (String name : new String[]{"net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
                "net.minecraft.world.entity.EntityType", "net.minecraft.world.level.block.entity.BlockEntityType"}) {
            try {
                Class.forName(name, true, BuiltInRegistries.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static <T> Registry<T> add(String name, String defaultPath) {
        ResourceKey<Registry<T>> key = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace(name));
        Registry<T> registry = new Registry<>(key, defaultPath == null ? null : ResourceLocation.withDefaultNamespace(defaultPath));
        return REGISTRY.register(key.location(), registry);
    }
}
