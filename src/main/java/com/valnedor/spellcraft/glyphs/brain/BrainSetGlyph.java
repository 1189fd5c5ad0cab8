/*
 * Stores up to five parameters on a living entity that has the brain mutation. The stack holds the
 * entity below a list: execute pops the list, then the entity, checks both, trims the list and
 * writes it to the entity's BRAIN_PARAMS data. It pushes 1.0 on success or 0.0 on failure, and
 * every path returns 0.
 */
package com.valnedor.spellcraft.glyphs.brain;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.mobhaus.data.MutationData;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.EntityValue;
import com.valnedor.spellcraft.vm.value.ListValue;
import com.valnedor.spellcraft.vm.value.NullValue;
import com.valnedor.spellcraft.vm.value.NumberValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class BrainSetGlyph implements Glyph {
    private static final int MAX_PARAMS = 5;

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // A missing or non-list value becomes an empty list, so a valid entity then gets an empty
        // list written, replacing its earlier parameters.
        Value listVal = stack.isEmpty() ? ListValue.empty() : stack.pop();
        ListValue list = listVal instanceof ListValue lv ? lv : ListValue.empty();
        Value entityVal = stack.isEmpty() ? new NullValue() : stack.pop();
        // Failure is reported as 0.0 on the stack with status 0, not -1; the popped entity and
        // list are consumed either way.
        if (!(entityVal instanceof EntityValue ev) || !(ev.entity() instanceof LivingEntity living)) {
            stack.push(new NumberValue(0.0)); // failure
            return 0;
        }
        MutationData data = living.getData(SpellCraftMod.MUTATION_DATA.get());
        // Entities whose mutation data lacks the "brain" id are rejected the same way as
        // non-living ones.
        if (data == null || !data.mutationIds().contains("brain")) {
            stack.push(new NumberValue(0.0)); // failure — no brain
            return 0;
        }
        List<Value> elems = list.elements();
        // With seven elements only the first five are kept; the subList view is wrapped in a new
        // ListValue before it is stored.
        if (elems.size() > MAX_PARAMS) {
            elems = elems.subList(0, MAX_PARAMS);
            list = new ListValue(elems);
        }
        living.setData(SpellCraftMod.BRAIN_PARAMS.get(), list);
        stack.push(new NumberValue(1.0)); // success
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
