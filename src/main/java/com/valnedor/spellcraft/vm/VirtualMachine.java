/*
 * Runs spell grids as step-by-step tasks driven by the server tick. start and startManual wrap the
 * caller's EffectSink so that a glyph's jumpTo sets the task's next position. step then executes
 * one glyph: it checks stack size, grid bounds and mana, calls the glyph, and follows either a
 * jump or the chosen arrow of the FlowGraph. Automatic tasks advance in tick by glyph delay, while
 * manual tasks are kept per player and advance one glyph per stepManual call.
 */
package com.valnedor.spellcraft.vm;

import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.grid.FlowGraph;
import com.valnedor.spellcraft.grid.Grid;
import com.valnedor.spellcraft.grid.Position;
import com.valnedor.spellcraft.registry.GlyphRegistry;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class VirtualMachine {
    private static final VirtualMachine INSTANCE = new VirtualMachine();

    public static VirtualMachine getInstance() {
        return INSTANCE;
    }

    private static final int MAX_STACK_SIZE = 1024;
    private static final int MAX_STEPS = 500_000;

    private VirtualMachine() { }

    private final List<SpellTask> tasks = new ArrayList<>();
    private final Map<UUID, SpellTask> manualTasks = new HashMap<>();

    /**
     * Executes the start glyph immediately; the remaining glyphs follow from tick, even those with
     * zero delay.
     */
    public void start(Grid grid, FlowGraph graph, EffectSink effects) {
        var task = new SpellTask(grid, graph, effects);
        // The wrapper forwards everything except jumpTo, which only records the target for step().
        task.effects = new EffectSink() {
            private final EffectSink original = effects;
            @Override
            public void fire(String glyphId, double power) { original.fire(glyphId, power); }
            @Override
            public net.minecraft.world.phys.Vec3 getSourcePos() { return original.getSourcePos(); }
            @Override
            public net.minecraft.world.entity.Entity getEntity() { return original.getEntity(); }
            @Override
            public ServerPlayer getPlayer() { return original.getPlayer(); }
            @Override
            public ServerLevel getLevel() { return original.getLevel(); }
            @Override
            public void jumpTo(Position pos) { task.forcedNext = pos; }
            @Override
            public double getMana() { return original.getMana(); }
            @Override
            public double getMaxMana() { return original.getMaxMana(); }
            @Override
            public boolean consumeMana(double amount) { return original.consumeMana(amount); }
        };
        tasks.add(task);
        step(task);
    }

    /**
     * Nothing runs here and the task is not added to tasks; the first stepManual executes the
     * start glyph. Starting again replaces the player's previous task.
     */
    public void startManual(UUID playerId, Grid grid, FlowGraph graph, EffectSink effects) {
        var task = new SpellTask(grid, graph, effects);
        task.manualMode = true;
        task.effects = new EffectSink() {
            private final EffectSink original = effects;
            @Override
            public void fire(String glyphId, double power) { original.fire(glyphId, power); }
            @Override
            public net.minecraft.world.phys.Vec3 getSourcePos() { return original.getSourcePos(); }
            @Override
            public net.minecraft.world.entity.Entity getEntity() { return original.getEntity(); }
            @Override
            public ServerPlayer getPlayer() { return original.getPlayer(); }
            @Override
            public ServerLevel getLevel() { return original.getLevel(); }
            @Override
            public void jumpTo(Position pos) { task.forcedNext = pos; }
            @Override
            public double getMana() { return original.getMana(); }
            @Override
            public double getMaxMana() { return original.getMaxMana(); }
            @Override
            public boolean consumeMana(double amount) { return original.consumeMana(amount); }
        };
        manualTasks.put(playerId, task);
    }

    public record ManualStepResult(List<String> stackValues, Position currentPos, boolean finished, String error) {}

    /**
     * Executes exactly one glyph and reports the state after it, or returns null when the player
     * has no unfinished task. Stack strings are listed top first, because ArrayDeque iterates from
     * the head that pop takes from.
     */
    public ManualStepResult stepManual(UUID playerId) {
        var task = manualTasks.get(playerId);
        if (task == null || task.finished) return null;
        task.remainingTicks = 0;
        step(task);
        List<String> values = new ArrayList<>();
        for (var v : task.stack) values.add(v.asString());
        Position pos = task.finished ? null : task.currentPos;
        String error = task.errorMessage;
        if (task.finished || error != null) manualTasks.remove(playerId);
        return new ManualStepResult(values, pos, task.finished, error);
    }

    /**
     * Runs the glyph at currentPos and moves on. A position outside the grid, an empty cell or an
     * unknown glyph ends the spell with no error message.
     */
    private void step(SpellTask task) {
        if (task.finished) return;
        // Checked before running, so the glyph that pushes the stack past the limit still
        // completes; a size of 1025 stops the spell on the next step.
        if (task.stack.size() > MAX_STACK_SIZE) {
            task.finished = true;
            task.errorMessage = "Stack overflow (size " + task.stack.size() + " > " + MAX_STACK_SIZE + ")";
            return;
        }
        var pos = task.currentPos;
        if (!pos.isInside(task.grid.rows(), task.grid.cols())) {
            task.finished = true;
            return;
        }
        var cell = task.grid.at(pos);
        String id = cell.getGlyphId();
        if (id == null) {
            task.finished = true;
            return;
        }
        var glyph = GlyphRegistry.get(id);
        if (glyph == null) {
            task.finished = true;
            return;
        }
        // Mana check before execute
        double cost = glyph.getManaCost();
        // A cost of zero or less never calls consumeMana; a refused payment ends the spell before
        // the glyph has any effect.
        if (cost > 0 && !task.effects.consumeMana(cost)) {
            task.finished = true;
            task.errorMessage = "Not enough mana (requires " + cost + ")";
            return;
        }
        // Cleared first so that a jump recorded by an earlier glyph does not carry over; only a
        // jumpTo made during this execute counts.
        task.forcedNext = null;
        int branch = glyph.execute(task.stack, cell, id, task.effects);
        if (task.forcedNext != null) {
            // A jump skips the arrow and branch checks; a target outside the grid is only caught
            // by the next step, which then ends quietly.
            task.currentPos = task.forcedNext;
        } else {
            var next = task.graph.next(pos);
            if (branch < 0 || next.isEmpty()) {
                task.finished = true;
                return;
            }
            // Example: branch 2 with arrows at indices 0 and 1 stops with "Not enough arrows for
            // branch 2".
            if (branch >= next.size()) {
                task.finished = true;
                task.errorMessage = "Not enough arrows for branch " + branch;
                return;
            }
            task.currentPos = next.get(branch);
        }
        task.steps++;
        // Counted after the glyph has run, so the 500,001st glyph still takes effect before the
        // spell is stopped.
        if (task.steps > MAX_STEPS) {
            task.finished = true;
            task.errorMessage = "Exceeded maximum steps";
            return;
        }
        // Used by tick: a delay of 3 is counted down to 2, 1 and 0 over the next three ticks, and
        // the next glyph runs on the third.
        task.remainingTicks = glyph.getDelayTicks();
    }

    public void tick() {
        // Iterates a copy, so a spell started by a glyph during this loop (spell_execute) is added
        // to tasks safely and runs on from the next tick.
        for (var task : List.copyOf(tasks)) {
            if (task.manualMode) continue;
            if (task.finished) {
                tasks.remove(task);
                continue;
            }
            task.remainingTicks--;
            if (task.remainingTicks <= 0) {
                // Glyphs without delay run within the same tick
                do {
                    // The loop stops once a glyph sets a non-zero delay. A negative delay also
                    // stops it, and the task then runs again next tick because the count is
                    // already below zero.
                    step(task);
                } while (!task.finished && task.remainingTicks == 0);
            }
        }
    }

    /**
     * Mutable state of one running spell, shared between step, tick and the EffectSink wrapper
     * whose jumpTo writes forcedNext.
     */
    private static class SpellTask {
        final Grid grid;
        final FlowGraph graph;
        /**
         * Not final because start and startManual replace it with the jump-recording wrapper after
         * construction, since that wrapper needs the task itself.
         */
        EffectSink effects;
        final Deque<Value> stack = new ArrayDeque<>();
        Position currentPos;
        Position forcedNext = null;
        int steps = 0;
        boolean finished = false;
        int remainingTicks = 0;
        boolean manualMode = false;
        String errorMessage = null;

        SpellTask(Grid grid, FlowGraph graph, EffectSink effects) {
            this.grid = grid;
            this.graph = graph;
            this.effects = effects;
            this.currentPos = graph.start();
        }
    }
}
