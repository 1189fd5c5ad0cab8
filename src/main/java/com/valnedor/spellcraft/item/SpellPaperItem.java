package com.valnedor.spellcraft.item;

import com.valnedor.spellcraft.client.ScreenManager;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Spell paper: holds a spell grid of a fixed size. Using it on the client opens the grid editor.
 */
public class SpellPaperItem extends Item {
    private final int rows;
    private final int cols;

    public record GridDimensions(int rows, int cols) {}

    public SpellPaperItem(Properties properties, int rows, int cols) {
        super(properties);
        this.rows = rows;
        this.cols = cols;
    }

    /**
     * The grid size of the paper in the stack; 8×8 for any other item.
     */
    public static GridDimensions getDimensions(ItemStack stack) {
        if (stack.getItem() instanceof SpellPaperItem paper) {
            return new GridDimensions(paper.rows, paper.cols);
        }
        return new GridDimensions(8, 8);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level.isClientSide) {
            ScreenManager.getInstance().openGrid(stack, hand);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
