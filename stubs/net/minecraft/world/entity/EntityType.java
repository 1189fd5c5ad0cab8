// Stand-in for Minecraft 1.21.1: an entity kind: its factory, size and (for living ones) base attributes.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>of(null, MobCategory.MISC)
            .sized(0.6F, 1.8F).eyeHeight(1.62F).attribute(Attributes.MOVEMENT_SPEED, 0.1).attribute(Attributes.ATTACK_DAMAGE, 1.0));
    /**
     * Built from the plain Monster class here, where Minecraft uses its Zombie class; SKELETON,
     * WOLF and PIG likewise use Monster, TamableAnimal and Animal in place of Skeleton, Wolf and
     * Pig.
     */
    public static final EntityType<Monster> ZOMBIE = register("zombie", Builder.of(Monster::new, MobCategory.MONSTER)
            .sized(0.6F, 1.95F).attribute(Attributes.MOVEMENT_SPEED, 0.23).attribute(Attributes.ATTACK_DAMAGE, 3.0)
            .attribute(Attributes.FOLLOW_RANGE, 35.0));
    public static final EntityType<Monster> SKELETON = register("skeleton", Builder.of(Monster::new, MobCategory.MONSTER)
            .sized(0.6F, 1.99F).attribute(Attributes.MOVEMENT_SPEED, 0.25).attribute(Attributes.ATTACK_DAMAGE, 2.0)
            .attribute(Attributes.FOLLOW_RANGE, 16.0));
    public static final EntityType<TamableAnimal> WOLF = register("wolf", Builder.of(TamableAnimal::new, MobCategory.CREATURE)
            .sized(0.6F, 0.85F).attribute(Attributes.MAX_HEALTH, 8.0).attribute(Attributes.MOVEMENT_SPEED, 0.3)
            .attribute(Attributes.ATTACK_DAMAGE, 4.0).attribute(Attributes.FOLLOW_RANGE, 16.0));
    public static final EntityType<Animal> PIG = register("pig", Builder.of(Animal::new, MobCategory.CREATURE)
            .sized(0.9F, 0.9F).attribute(Attributes.MAX_HEALTH, 10.0).attribute(Attributes.MOVEMENT_SPEED, 0.25)
            .attribute(Attributes.FOLLOW_RANGE, 16.0));
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt",
            Builder.of(LightningBolt::new, MobCategory.MISC).sized(0.0F, 0.0F));
    public static final EntityType<ItemEntity> ITEM = register("item",
            Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<ItemFrame> ITEM_FRAME = register("item_frame",
            Builder.<ItemFrame>of(ItemFrame::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<ShulkerBullet> SHULKER_BULLET = register("shulker_bullet",
            Builder.<ShulkerBullet>of(ShulkerBullet::new, MobCategory.MISC).sized(0.3125F, 0.3125F));

    @Nullable
    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final float eyeHeight;
    private final Map<Attribute, Double> attributes;

    private EntityType(Builder<T> builder) {
        this.factory = builder.factory;
        this.width = builder.width;
        this.height = builder.height;
        this.eyeHeight = builder.eyeHeight >= 0 ? builder.eyeHeight : builder.height * 0.85F;
        this.attributes = Map.copyOf(builder.attributes);
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        EntityType<T> type = builder.build(name);
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), type);
        return type;
    }

    /** A new entity of this type in the level, not yet added to it; null for types nothing may create. */
    @Nullable
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getEyeHeight() {
        return eyeHeight;
    }

    /** The base values this type's living entities start with, beside the common ones. */
    public Map<Attribute, Double> getDefaultAttributes() {
        return attributes;
    }

    public String getDescriptionId() {
        ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return key == null ? "entity.unregistered" : "entity." + key.getNamespace() + "." + key.getPath();
    }

    /** The id's path, e.g. "zombie". */
    public String toShortString() {
        ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return key == null ? "unregistered" : key.getPath();
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    @Override
    public String toString() {
        return getDescriptionId();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        @Nullable
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;
        private float eyeHeight = -1;
        private final Map<Attribute, Double> attributes = new LinkedHashMap<>();

        private Builder(@Nullable EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is dropped here; Minecraft's builder keeps it and the type reports it
         * through getCategory.
         */
        public static <T extends Entity> Builder<T> of(@Nullable EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> eyeHeight(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        /** Base value of an attribute for this type's living entities. */
        public Builder<T> attribute(Attribute attribute, double base) {
            attributes.put(attribute, base);
            return this;
        }

        /**
         * The id is ignored here; Minecraft uses it to look up the data-fixer type for saving.
         */
        public EntityType<T> build(String id) {
            return new EntityType<>(this);
        }
    }
}
