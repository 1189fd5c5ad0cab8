/*
 * Runs a second spell stored on an item: execute pops a value and, if it is an item stack carrying
 * spell grid data, rebuilds the grid, builds its flow graph and starts it on the virtual machine.
 * It hands that run this glyph's effect sink. Each failed check returns -1, the same status
 * HaltGlyph returns, and applyEffect does nothing.
 */
package com.valnedor.spellcraft.glyphs;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.grid.FlowGraph;
import com.valnedor.spellcraft.grid.FlowGraphBuilder;
import com.valnedor.spellcraft.grid.Grid;
import com.valnedor.spellcraft.network.SpellGridData;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.VirtualMachine;
import com.valnedor.spellcraft.vm.value.ItemStackValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class ExecuteSpellGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // An empty stack returns -1 before anything is popped.
        if (stack.isEmpty()) return -1;
        Value val = stack.pop();
        // The popped value is consumed even when it is not an item stack; that case falls through
        // to the -1 at the end.
        if (val instanceof ItemStackValue isv) {
            ItemStack paper = isv.stack();
            if (paper.isEmpty()) return -1;
            SpellGridData data = paper.get(SpellCraftMod.SPELL_GRID.get());
            // A stack without the SPELL_GRID component yields null here, so plain items are
            // rejected.
            if (data == null) return -1;
            Grid grid = data.toGrid();
            FlowGraph graph;
            // Any exception from building the flow graph is caught and turned into -1 instead of
            // escaping from execute.
            try {
                graph = new FlowGraphBuilder().build(grid);
            } catch (Exception e) {
                return -1;
            }
            VirtualMachine.getInstance().start(grid, graph, effects);
            return 0;
        }
        return -1;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
        // no-op: the spell is started in execute()
    }
}
