/*
 * Reads one stored entry of the casting player by numeric index and turns its text into a VM
 * value. execute pops the index, fetches the entry string from FileDataManager, and splits it into
 * whitespace-separated fields. It hands the second field (the type tag) and the rest (the payload)
 * to parseValue, which passes matrix payloads on to parseMatrix. The failure paths shown log a
 * warning or error and push NullValue instead of throwing.
 */
package com.valnedor.spellcraft.glyphs.file;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.data.FileDataManager;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.GlyphUtils;
import com.valnedor.spellcraft.vm.value.MatrixValue;
import com.valnedor.spellcraft.vm.value.NullValue;
import com.valnedor.spellcraft.vm.value.NumberValue;
import com.valnedor.spellcraft.vm.value.StringValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.Deque;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Глиф: читает запись из файла игрока.
 * Стек: ..., индекс → ..., значение
 * Кладёт на стек значение сразу (в виде соответствующего Value).
 * Если запись не найдена или ошибка — пушит NullValue.
 */
public class FileReadGlyph implements Glyph {
    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        ServerPlayer player = effects.getPlayer();
        if (player == null) {
            SpellCraftMod.LOGGER.warn("FileReadGlyph: игрок null");
            // The index is still popped when there is no player, so the stack changes the same way
            // as on the normal path.
            GlyphUtils.popDouble(stack);
            stack.push(new NullValue());
            return 0;
        }
        // The cast truncates toward zero, so 2.9 reads entry 2 and -0.5 reads entry 0.
        int index = (int) GlyphUtils.popDouble(stack);
        String entry = FileDataManager.getInstance().getEntry(player, index);
        if (entry == null) {
            SpellCraftMod.LOGGER.warn("FileReadGlyph: запись с индексом {} не найдена", index);
            stack.push(new NullValue());
            return 0;
        }
        // Парсим запись: второе поле — тип, остаток — значение
        String[] parts = entry.split("\\s+", 3);
        // The split limit of 3 keeps any spaces inside the payload: "3 str hello world" gives type
        // "str" and value "hello world". An entry with fewer than three fields has no payload and
        // is rejected.
        if (parts.length < 3) {
            SpellCraftMod.LOGGER.warn("FileReadGlyph: неверный формат записи: {}", entry);
            stack.push(new NullValue());
            return 0;
        }
        // Lower-casing makes the tag case-insensitive, so "NUM" takes the "num" branch.
        String type = parts[1].toLowerCase();
        String valueStr = parts[2];
        stack.push(parseValue(type, valueStr));
        return 0;
    }

    private Value parseValue(String type, String value) {
        // Each type accepts a long and a short tag, and "list" is recognised only so it can map to
        // NullValue without the unknown-type warning.
        switch (type) {
            case "number":
            case "num":
                try {
                    return new NumberValue(Double.parseDouble(value));
                } catch (NumberFormatException e) {
                    return new NullValue();
                }
            case "string":
            case "str":
                return new StringValue(value);
            case "matrix":
            case "mat":
                // формат: "<rows>x<cols>:<бинарная_строка>"
                return parseMatrix(value);
            case "list":
                // Списки из файла не читаются, возвращаем NullValue.
                return new NullValue();
            case "null":
                return new NullValue();
            default:
                SpellCraftMod.LOGGER.warn("FileReadGlyph: неизвестный тип '{}'", type);
                return new NullValue();
        }
    }

    /**
     * Expects "RxC:bits" with exactly R*C characters after the colon. For example "2x3:101010"
     * gives rows 2 and cols 3, and its six-character payload passes the length check. Surrounding
     * whitespace is trimmed before and around the colon.
     */
    private Value parseMatrix(String value) {
        try {
            value = value.trim();
            int sep = value.indexOf(':');
            if (sep == -1) {
                SpellCraftMod.LOGGER.warn("parseMatrix: нет разделителя ':' в '{}'", value);
                return new NullValue();
            }
            String dims = value.substring(0, sep).trim();
            String binary = value.substring(sep + 1).trim();
            // Splitting only on lowercase 'x' means "2X3" yields one part and is rejected here.
            String[] dimParts = dims.split("x");
            if (dimParts.length != 2) {
                SpellCraftMod.LOGGER.warn("parseMatrix: неверный формат размеров: '{}'", dims);
                return new NullValue();
            }
            int rows = Integer.parseInt(dimParts[0]);
            int cols = Integer.parseInt(dimParts[1]);
            if (binary.length() != rows * cols) {
                SpellCraftMod.LOGGER.warn("parseMatrix: длина строки {} не соответствует {}x{} (ожидается {})", binary.length(), rows, cols, rows * cols);
                return new NullValue();
            }
            return MatrixValue.fromBinaryString(rows, cols, binary);
        } catch (Exception e) {
            SpellCraftMod.LOGGER.error("Ошибка парсинга матрицы: " + value, e);
            return new NullValue();
        }
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer caster, Vec3 targetPos, double strength) {
    }

    /**
     * Overrides the mana cost with a flat 80.
     */
    @Override
    public double getManaCost() {
        return 80.0;
    }
}
