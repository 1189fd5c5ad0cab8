package com.valnedor.spellcraft.item;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.vm.value.ListValue;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Кристалл памяти – хранит ListValue в DataComponent.
 */
public class MemoryCrystalItem extends Item {

    public MemoryCrystalItem(Properties properties) {
        super(properties);
    }

    /**
     * Прочитать ListValue из стека. Если нет – пустой список.
     */
    public static ListValue getList(ItemStack stack) {
        // A missing component gives null, which is turned into an empty list.
        ListData data = stack.get(SpellCraftMod.MEMORY_LIST.get());
        return data != null ? data.list() : ListValue.empty();
    }

    /**
     * Записать ListValue в компонент стека.
     */
    public static void setList(ItemStack stack, ListValue list) {
        // Replaces any list already stored on the stack.
        stack.set(SpellCraftMod.MEMORY_LIST.get(), new ListData(list));
    }
}
