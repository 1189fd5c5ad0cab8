// Stand-in for Minecraft 1.21.1: Entity, anything in a level with a position, motion and a box.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    private final EntityType<?> type;
    private Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private AABB bb;
    public int tickCount;
    public float fallDistance;
    /** Set when the motion changed on the server and the client must be told. */
    public boolean hurtMarked;
    protected boolean onGround;
    private boolean noGravity;
    @Nullable
    private RemovalReason removalReason;
    @Nullable
    private CompoundTag persistentData;
    @Nullable
    private Component customName;

    public Entity(EntityType<? extends Entity> type, Level level) {
        this.type = type;
        this.level = level;
        this.bb = makeBoundingBox();
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return DAMAGE_SOURCES;
    }

    // ---- position, motion, box

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x, position.y, position.z);
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.bb = makeBoundingBox();
    }

    public void moveTo(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setYRot(yRot);
        setXRot(xRot);
        setPos(x, y, z);
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        // Keeps the yaw modulo 360 here; Minecraft's setYRot stores the value as given, after a
        // finiteness check.
        this.yRot = yRot % 360.0F;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        // Clamps the pitch to -90..90 here; Minecraft's setXRot stores it unclamped and clamps in
        // moveTo and turn instead.
        this.xRot = Math.clamp(xRot, -90.0F, 90.0F);
    }

    /** The unit vector the entity faces, from its pitch (xRot) and yaw (yRot) in degrees. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float getEyeHeight() {
        return type.getEyeHeight() * getScale();
    }

    public double getEyeY() {
        return position.y + getEyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(position.x, getEyeY(), position.z);
    }

    /** Size factor of the type's box; living entities take it from their SCALE attribute. */
    public float getScale() {
        return 1.0F;
    }

    public float getBbWidth() {
        return type.getWidth() * getScale();
    }

    public float getBbHeight() {
        return type.getHeight() * getScale();
    }

    public AABB getBoundingBox() {
        return bb;
    }

    protected AABB makeBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(position.x - half, position.y, position.z - half,
                position.x + half, position.y + getBbHeight(), position.z + half);
    }

    /** Rebuilds the box after the size (e.g. the scale) changed. */
    public void refreshDimensions() {
        this.bb = makeBoundingBox();
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = position.x - x, dy = position.y - y, dz = position.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Vec3 pos) {
        return distanceToSqr(pos.x, pos.y, pos.z);
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean isInWater() {
        // Checks only the block at the feet for water; Minecraft tracks the fluid touching the
        // whole box during baseTick.
        return level.getBlockState(blockPosition()).is(Blocks.WATER);
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /**
     * One step of plain motion: gravity is added, the entity moves by its motion, and it lands on
     * top of the first solid block its feet pass (blocks are taken as full cubes). Falling adds
     * to fallDistance; motion is slowed by drag, and by friction on the ground.
     */
    protected void moveWithGravity(double gravity) {
        Vec3 motion = isNoGravity() ? deltaMovement : deltaMovement.add(0, -gravity, 0);
        double newX = position.x + motion.x;
        double newY = position.y + motion.y;
        double newZ = position.z + motion.z;
        boolean landed = false;
        if (motion.y < 0) {
            for (int blockY = (int) Math.floor(position.y) - 1; blockY >= (int) Math.ceil(newY) - 1; blockY--) {
                if (level.getBlockState(BlockPos.containing(newX, blockY, newZ)).hasCollision()) {
                    newY = blockY + 1;
                    landed = true;
                    break;
                }
            }
            if (!landed) fallDistance -= (float) motion.y;
        }
        setPos(newX, newY, newZ);
        onGround = landed;
        double friction = landed ? 0.546 : 0.91;
        deltaMovement = new Vec3(motion.x * friction, landed ? 0 : motion.y * 0.98, motion.z * friction);
    }

    // ---- life

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        // Only counts ticks; Minecraft's baseTick also updates fluid contact, fire, portals and
        // the fall below the world.
        tickCount++;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void remove(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    /** A hit on a plain entity does nothing; living entities take damage. */
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    /** Struck by a lightning bolt. */
    public void thunderHit(ServerLevel level, LightningBolt bolt) {
        // Only deals the 5 damage; Minecraft also sets the entity on fire before hurting it.
        hurt(damageSources().lightningBolt(), 5.0F);
    }

    /** A player's right click on this entity. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // ---- data and names

    /** Free-form data the mods keep on the entity. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public Component getName() {
        return customName != null ? customName : type.getDescription();
    }

    @Nullable
    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(@Nullable Component name) {
        this.customName = name;
    }

    /**
     * Ignored here; Minecraft keeps this flag in the entity's synced data.
     */
    public void setCustomNameVisible(boolean visible) {
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // Plays even for a silent entity; Minecraft skips the sound when isSilent() is true.
        level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%s['%s'/%d, x=%.2f, y=%.2f, z=%.2f]",
                getClass().getSimpleName(), getName().getString(), id, getX(), getY(), getZ());
    }

    public enum RemovalReason {
        KILLED, DISCARDED
    }
}
