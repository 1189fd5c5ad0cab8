/*
 * Pops one value from the script stack and, when it holds a living entity, pushes a list of that
 * entity's mutation ids as strings read from its attached MutationData. Any other input, including
 * an empty stack or a non-living entity, yields an empty list, so one value is always pushed back.
 * applyEffect does nothing.
 */
package com.valnedor.spellcraft.glyphs.mobhaus;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.mobhaus.data.MutationData;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.EntityValue;
import com.valnedor.spellcraft.vm.value.ListValue;
import com.valnedor.spellcraft.vm.value.NullValue;
import com.valnedor.spellcraft.vm.value.StringValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class MutationReadGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // An empty stack is treated as a null argument, so the glyph reaches the empty-list result
        // instead of failing on pop.
        Value entityVal = stack.isEmpty() ? new NullValue() : stack.pop();

        if (!(entityVal instanceof EntityValue ev) || ev.entity() == null) {
            stack.push(ListValue.empty());
            return 0;
        }

        Entity entity = ev.entity();
        if (!(entity instanceof LivingEntity living)) {
            stack.push(ListValue.empty());
            return 0;
        }

        MutationData data = living.getData(SpellCraftMod.MUTATION_DATA.get());
        // A missing attachment is mapped to an empty id list, so an entity without data also
        // produces an empty ListValue.
        List<String> ids = data != null ? data.mutationIds() : List.of();

        List<Value> values = new ArrayList<>();
        for (String id : ids) {
            values.add(new StringValue(id));
        }

        stack.push(new ListValue(values));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
