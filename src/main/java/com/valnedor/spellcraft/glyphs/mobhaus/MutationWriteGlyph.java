/*
 * Pops a list of mutation ids and then an entity, so the list must sit on top with the entity
 * beneath it. It validates both, runs each accepted mutation's onSpawn hook and stores the ids as
 * the entity's MutationData. Every rejected case pushes Number 0, while success pushes nothing, so
 * the outcome shows only in what is left on the stack. Checks run in a fixed order: living entity,
 * server level, no existing mutations, non-empty list, at least one registered id, then the count
 * limit. The player, when present, gets a chat message on success and on every failure after the
 * level check. Mana cost is a flat 500.
 */
package com.valnedor.spellcraft.glyphs.mobhaus;

import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.api.Glyph;
import com.valnedor.spellcraft.grid.Cell;
import com.valnedor.spellcraft.mobhaus.api.Mutation;
import com.valnedor.spellcraft.mobhaus.data.MutationData;
import com.valnedor.spellcraft.mobhaus.registry.MutationRegistry;
import com.valnedor.spellcraft.vm.EffectSink;
import com.valnedor.spellcraft.vm.value.EntityValue;
import com.valnedor.spellcraft.vm.value.ListValue;
import com.valnedor.spellcraft.vm.value.NullValue;
import com.valnedor.spellcraft.vm.value.NumberValue;
import com.valnedor.spellcraft.vm.value.StringValue;
import com.valnedor.spellcraft.vm.value.Value;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Записывает мутации в сущность (список из нескольких мутаций).
 * <p>
 * Стек: List: {@code <String>}, Value: {@code <Entity>}
 * <p>
 * При ошибке кладёт на стек Number 0; при успехе ничего не кладёт.
 * <p>
 * Правила:
 * <ul>
 *   <li>Максимум 5 мутаций в одном списке</li>
 *   <li>Нельзя добавлять мутации если у сущности их уже есть</li>
 *   <li>Пустой список запрещён</li>
 * </ul>
 */
public class MutationWriteGlyph implements Glyph {

    /**
     * The limit counts ids left after unregistered ones are dropped, so a list of seven with two
     * unknown ids passes as five.
     */
    private static final int MAX_MUTATIONS = 5;

    @Override
    public int execute(Deque<Value> stack, Cell cell, String glyphId, EffectSink effects) {
        // Извлекаем список мутаций
        Value listVal = stack.isEmpty() ? ListValue.empty() : stack.pop();
        // The popped value is consumed even when it is not a list; it becomes an empty list, which
        // the empty-list check rejects once the entity checks pass.
        ListValue list = listVal instanceof ListValue lv ? lv : ListValue.empty();

        // Извлекаем сущность
        Value entityVal = stack.isEmpty() ? new NullValue() : stack.pop();
        if (!(entityVal instanceof EntityValue ev) || ev.entity() == null) {
            stack.push(new NumberValue(0));
            return 0;
        }

        Entity entity = ev.entity();
        if (!(entity instanceof LivingEntity living)) {
            stack.push(new NumberValue(0));
            return 0;
        }

        ServerLevel level = effects.getLevel();
        // Without a server level no mutation hook can run, so the write fails here before any data
        // is read.
        if (level == null) {
            stack.push(new NumberValue(0));
            return 0;
        }

        // The player may be null, and each chat message below is guarded so a missing player only
        // silences feedback.
        ServerPlayer player = effects.getPlayer();

        // ====================================================================
        // ПРОВЕРКА 1: нельзя добавлять если уже есть мутации
        // ====================================================================
        MutationData existingData = living.getData(SpellCraftMod.MUTATION_DATA.get());
        List<String> existingIds = existingData != null ? existingData.mutationIds() : List.of();

        // Mutations are never merged: an entity with even one stored id rejects the whole write,
        // and the message lists the ids it already has.
        if (!existingIds.isEmpty()) {
            if (player != null) {
                player.sendSystemMessage(Component.literal(
                        "❌ У сущности уже есть мутации! Используйте mutation/clear для очистки: " +
                        String.join(", ", existingIds)));
            }
            stack.push(new NumberValue(0));
            return 0;
        }

        // ====================================================================
        // ПРОВЕРКА 2: пустой список запрещён
        // ====================================================================
        if (list.elements().isEmpty()) {
            if (player != null) {
                player.sendSystemMessage(Component.literal(
                        "❌ Пустой список запрещён! Используйте mutation/clear для очистки мутаций"));
            }
            stack.push(new NumberValue(0));
            return 0;
        }

        // ====================================================================
        // ВАЛИДАЦИЯ СПИСКА
        // ====================================================================
        List<String> requestedIds = new ArrayList<>();
        for (Value v : list.elements()) {
            // Elements that are not strings are skipped with no message, unlike unknown ids, which
            // are reported one by one.
            if (v instanceof StringValue sv) {
                String id = sv.value();
                if (MutationRegistry.get(id) != null) {
                    // Duplicates are kept: ["a", "a"] with "a" registered stores both entries,
                    // counts as two toward the limit and runs the hook twice.
                    requestedIds.add(id);
                } else {
                    if (player != null) {
                        player.sendSystemMessage(Component.literal(
                                "⚠️ Мутация '" + id + "' не найдена в реестре, пропущена"));
                    }
                }
            }
        }

        // Reached when every element was a non-string or an unregistered id, even though the list
        // itself was not empty.
        if (requestedIds.isEmpty()) {
            if (player != null) {
                player.sendSystemMessage(Component.literal("❌ Нет валидных мутаций в списке"));
            }
            stack.push(new NumberValue(0));
            return 0;
        }

        // ====================================================================
        // ПРОВЕРКА 3: максимум 5 мутаций
        // ====================================================================
        if (requestedIds.size() > MAX_MUTATIONS) {
            if (player != null) {
                player.sendSystemMessage(Component.literal(
                        "❌ Слишком много мутаций! Максимум " + MAX_MUTATIONS + 
                        " (запрошено " + requestedIds.size() + ")"));
            }
            stack.push(new NumberValue(0));
            return 0;
        }

        // ====================================================================
        // ПРИМЕНЯЕМ МУТАЦИИ
        // ====================================================================
        for (String id : requestedIds) {
            // The registry is queried again for each id; a null result is skipped rather than
            // failing the write.
            Mutation mutation = MutationRegistry.get(id);
            if (mutation != null) {
                try {
                    // An exception from one hook is logged and the loop continues, so later
                    // mutations still apply and the failed id is still saved below.
                    mutation.onSpawn(living, level);
                } catch (Exception e) {
                    SpellCraftMod.LOGGER.warn("Ошибка при применении мутации {} у {}: {}",
                            id, living, e.getMessage());
                }
            }
        }

        // Сохраняем данные
        MutationData newData = new MutationData(requestedIds);
        // Data is written after all hooks have run and holds every requested id, whatever their
        // hooks did.
        living.setData(SpellCraftMod.MUTATION_DATA.get(), newData);

        if (player != null) {
            player.sendSystemMessage(Component.literal(
                    "✅ Применено " + requestedIds.size() + " мутаций: " + 
                    String.join(", ", requestedIds)));
        }

        // Success leaves nothing on the stack.
        return 0;
    }

    @Override
    public void applyEffect(ServerLevel level, @Nullable ServerPlayer player, Vec3 sourcePos, double power) {
    }

    @Override
    public double getManaCost() {
        // The cost is fixed and does not depend on how many mutations are written.
        return 500.0;
    }
}
