/*
 * Copies the spell grid data component from a spell paper item stack onto a staff item stack. Both
 * come from the VM stack, with the staff on top and the paper beneath it. Each failed check pushes
 * the two values back in their first order and returns -1. Success returns 0. There is no world
 * effect.
 */
package com.valnedor.spellcraft.glyphs.staff;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.item.SpellPaperItem;
import com.valnedor.spellcraft.item.StaffItem;
import com.valnedor.spellcraft.network.SpellGridData;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.ItemStackValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class WriteSpellToStaffGlyph implements Glyph {

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // With fewer than two values nothing is popped, so the stack stays as it was.
        if (stack.size() < 2) return -1;

        Value staffVal = stack.pop();
        Value paperVal = stack.pop();

        // Both values must be ItemStackValue. Pushing paper first and then staff puts the staff
        // back on top, as it was before.
        if (!(staffVal instanceof ItemStackValue staffISV) || !(paperVal instanceof ItemStackValue paperISV)) {
            // Restore stack
            stack.push(paperVal);
            stack.push(staffVal);
            return -1;
        }

        ItemStack staffStack = staffISV.stack();
        ItemStack paperStack = paperISV.stack();

        // An empty stack or a non-staff item in the top slot fails in the same way.
        if (staffStack.isEmpty() || !(staffStack.getItem() instanceof StaffItem)) {
            stack.push(paperVal);
            stack.push(staffVal);
            return -1;
        }

        // The lower value must be a non-empty spell paper item.
        if (paperStack.isEmpty() || !(paperStack.getItem() instanceof SpellPaperItem)) {
            stack.push(paperVal);
            stack.push(staffVal);
            return -1;
        }

        // A paper that lacks the grid component is rejected like a wrong item, so the staff is
        // never given a null component.
        SpellGridData data = paperStack.get(SpellCraftMod.SPELL_GRID.get());
        if (data == null) {
            stack.push(paperVal);
            stack.push(staffVal);
            return -1;
        }

        // The component is set on the staff ItemStack itself; the paper keeps its own grid data.
        staffStack.set(SpellCraftMod.SPELL_GRID.get(), data);
        // Results are pushed staff first and then paper, so the paper ends on top, which is the
        // reverse of the input order.
        stack.push(new ItemStackValue(staffStack));
        stack.push(new ItemStackValue(paperStack));
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {}
}
