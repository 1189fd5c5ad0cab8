// Stand-in for Minecraft 1.21.1: Player, with inventory, hands, ender chest, open menu and the messages shown to it.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    /** Every chat message the player was shown, in order. */
    public final List<Component> chat = new ArrayList<>();
    /** Every action-bar message the player was shown, in order. */
    public final List<Component> actionBar = new ArrayList<>();
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final PlayerEnderChestContainer enderChestInventory = new PlayerEnderChestContainer();
    /** The open container menu, null when none is open. */
    @Nullable
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public PlayerEnderChestContainer getEnderChestInventory() {
        return enderChestInventory;
    }

    @Override
    public ItemStack getMainHandItem() {
        return inventory.getSelected();
    }

    @Override
    public ItemStack getOffhandItem() {
        return inventory.offhand.get(0);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
    }

    /** The one player plays in survival mode. */
    public boolean isCreative() {
        return false;
    }

    /** Shows a message in the chat, or on the action bar above the hotbar. */
    public void displayClientMessage(Component message, boolean onActionBar) {
        (onActionBar ? actionBar : chat).add(message);
    }

    public void sendSystemMessage(Component message) {
        chat.add(message);
    }

    /** Opens a container menu; only a server player can (see ServerPlayer). */
    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        return OptionalInt.empty();
    }

    /**
     * A right click on an entity: PlayerInteractEvent.EntityInteract goes first, and a cancelled
     * event ends it with the listener's result; otherwise the entity handles the click.
     */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, entity));
        if (event.isCanceled()) return event.getCancellationResult();
        return entity.interact(this, hand);
    }

    /**
     * A player who dies is told so in the chat and stands up again at once, at full health and
     * without effects, where it fell (there is no respawn screen); it never leaves the level.
     */
    @Override
    public void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            if (isDeadOrDying()) setHealth(1.0F);
            return;
        }
        sendSystemMessage(source.getEntity() != null
                ? Component.translatable("death.attack." + source.getMsgId(), getName(), source.getEntity().getName())
                : Component.translatable("death.attack." + source.getMsgId(), getName()));
        removeAllEffects();
        setDeltaMovement(Vec3.ZERO);
        fallDistance = 0;
        setHealth(getMaxHealth());
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    /** The player moves as the (absent) client moves it, so the server applies no motion. */
    @Override
    public void aiStep() {
    }
}
