/*
 * Holds the spell executor's 17-slot inventory, one paper slot followed by sixteen battery slots,
 * and turns a rising redstone edge into a spell run. On an off-to-on change, onRedstonePulse reads
 * the grid stored on the paper and builds its flow graph. It then hands grid, graph and a
 * BlockEffectSink over this inventory to the shared VirtualMachine. The inventory and the last
 * redstone state persist with the block.
 */
package com.valnedor.spellcraft.block;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.grid.FlowGraph;
import com.valnedor.spellcraft.grid.FlowGraphBuilder;
import com.valnedor.spellcraft.grid.GraphValidationException;
import com.valnedor.spellcraft.grid.Grid;
import com.valnedor.spellcraft.network.SpellGridData;
import com.valnedor.spellcraft.vm.VirtualMachine;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

public class SpellExecutorBlockEntity extends BlockEntity implements MenuProvider {

    public static final int PAPER_SLOT = 0;
    public static final int BATTERY_SLOT_START = 1;
    public static final int BATTERY_SLOT_COUNT = 16;
    public static final int TOTAL_SLOTS = 1 + BATTERY_SLOT_COUNT;

    /**
     * Every slot change marks the block entity for saving; the client update below runs only when
     * a level is attached and on the server.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(TOTAL_SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
            if (level != null && !level.isClientSide) {
                // отправляет обновление блока клиентам
                level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), 3);
            }
        }
    };
    private boolean lastRedstonePowered = false;

    public SpellExecutorBlockEntity(BlockPos pos, BlockState state) {
        super(SpellCraftMod.SPELL_EXECUTOR_BE.get(), pos, state);
    }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    //Сигнал это + манна + бумага
    public void onRedstonePulse() {
        // Spells run only on the server; the cast to ServerLevel further down depends on this
        // check.
        if (level == null || level.isClientSide) return;

        ItemStack paper = inventory.getStackInSlot(PAPER_SLOT);
        if (paper.isEmpty()) return;
        // Paper lacking SPELL_GRID data ends the pulse with nothing run.
        SpellGridData data = paper.get(SpellCraftMod.SPELL_GRID.get());
        if (data == null) return;

        Grid grid = data.toGrid();
        FlowGraph graph;
        try {
            graph = new FlowGraphBuilder().build(grid);
        } catch (GraphValidationException e) {
            return; // Неверный граф — не запускаем
        }

        // The sink draws mana from this block's own inventory, so spell costs are paid by the
        // batteries loaded here.
        BlockEffectSink sink = new BlockEffectSink((ServerLevel) level, worldPosition, inventory);
        VirtualMachine.getInstance().start(grid, graph, sink);
    }

    public void checkRedstone(boolean powered) {
        // Only an off-to-on change fires: a signal held on across many checks runs the spell once,
        // and it must drop to off before another pulse.
        if (!lastRedstonePowered && powered) {
            onRedstonePulse();
        }
        lastRedstonePowered = powered;
    }

    //GUI
    @Override
    public Component getDisplayName() {
        return Component.translatable("block.spellcraft.spell_executor");
    }

    @Override
    public @Nullable AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new SpellExecutorMenu(containerId, playerInventory, inventory);
    }

    //сохранение
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("inventory", inventory.serializeNBT(registries));
        // Saving the last powered state means a block reloaded while still powered does not see a
        // fresh rising edge.
        tag.putBoolean("lastRedstone", lastRedstonePowered);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inventory.deserializeNBT(registries, tag.getCompound("inventory"));
        lastRedstonePowered = tag.getBoolean("lastRedstone");
    }
}
