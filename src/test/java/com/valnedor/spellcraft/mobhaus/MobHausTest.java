/*
 * Tests how mutations are rolled and what each one does to live entities in the shared test level.
 * Each test writes the config file and clears the cached config through reflection so the next
 * read sees the change. Most use only(), which makes the roll certain and blacklists every id but
 * the named ones. Mobs are spawned beside the shared test player, and the BeforeEach snapshot of
 * all entities lets cleanup discard only what a test added; cleanup also restores the default
 * config, re-enables mutations and empties the main hand.
 */
package com.valnedor.spellcraft.mobhaus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.valnedor.spellcraft.Game;
import com.valnedor.spellcraft.SpellCraftMod;
import com.valnedor.spellcraft.mobhaus.config.MobHausConfig;
import com.valnedor.spellcraft.mobhaus.goal.BrainGoal;
import com.valnedor.spellcraft.mobhaus.registry.MutationRegistry;
import com.valnedor.spellcraft.vm.value.ListValue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MobHaus as it joins the game: mobs joining the level, hits, deaths, ticks, right clicks and spells. */
class MobHausTest {
    /**
     * config() writes here and the mod must pick up the change, so this path, relative to the
     * working directory, has to match where the config is read.
     */
    private static final Path CONFIG = Path.of("config", "spellcraft", "mobhaus.json");
    /**
     * Spans ±3e7 blocks horizontally and ±2048 vertically, so a query with it returns every entity
     * in the level wherever it stands.
     */
    private static final AABB EVERYWHERE = new AABB(-3.0E7, -2048, -3.0E7, 3.0E7, 2048, 3.0E7);
    /**
     * The entities present when the test began; cleanup discards all the others.
     */
    private Set<Entity> before;

    private static ServerLevel level() {
        return (ServerLevel) Game.PLAYER.level();
    }

    private static List<Entity> entities() {
        // No excluded entity and a predicate that accepts everything, so the result is every
        // entity inside EVERYWHERE.
        return level().getEntities(null, EVERYWHERE, e -> true);
    }

    @BeforeEach
    void remember() {
        before = Set.copyOf(entities());
    }

    @AfterEach
    void cleanUp() throws Exception {
        // Only entities added during the test are discarded, so the player and anything present at
        // the start are kept; the config is reset before mutations are re-enabled.
        entities().stream().filter(e -> !before.contains(e)).forEach(Entity::discard);
        config(null);
        Game.play("/mobhaus enable");
        Game.PLAYER.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    /** Writes the config file (null deletes it), and MobHaus reads it afresh as a restarted game would. */
    private static void config(String json) throws Exception {
        if (json == null) {
            Files.deleteIfExists(CONFIG);
        } else {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, json);
        }
        // Clearing the static instance field makes the next config access load the file again; if
        // that field is renamed, getDeclaredField throws and every test fails in cleanup.
        Field instance = MobHausConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A config under which every joining mob mutates, choosing among the given ids only. */
    private static void only(String... ids) throws Exception {
        // A baseChance of 100 is far above certainty at this level's difficulty; the blacklist
        // holds every registered id except the ones given.
        config("{\"baseChance\": 100, \"globalBlacklist\": " + allBut(ids) + "}");
    }

    private static String allBut(String... ids) {
        // Copied into an ArrayList so removeAll can change it; calling only() with no ids leaves
        // everything blacklisted.
        List<String> blacklist = new ArrayList<>(MutationRegistry.getAllIds());
        blacklist.removeAll(List.of(ids));
        return new Gson().toJson(blacklist);
    }

    /** A mob of the type joins the level beside the player (dx, dz blocks away); no gravity, there is no ground. */
    private static <T extends Mob> T spawn(EntityType<T> type, double dx, double dz) {
        T mob = type.create(level());
        Vec3 p = Game.PLAYER.position();
        mob.setPos(p.x + dx, p.y, p.z + dz);
        mob.setNoGravity(true);
        // Adding the entity fires its join event, so its mutations are already rolled when spawn
        // returns.
        level().addFreshEntity(mob);
        return mob;
    }

    /** A zombie 3 blocks away that rolled the one mutation; mobs joining after it roll none. */
    private static Monster mutant(String id) throws Exception {
        only(id);
        Monster mob = spawn(EntityType.ZOMBIE, 3, 0);
        only();
        return mob;
    }

    private static List<String> ids(LivingEntity entity) {
        return entity.getData(SpellCraftMod.MUTATION_DATA.get()).mutationIds();
    }

    private static <T extends Entity> List<T> newOf(Class<T> type, Set<Entity> old) {
        return entities().stream().filter(e -> type.isInstance(e) && !old.contains(e)).map(type::cast).toList();
    }

    /** The mob joins the level again (the level posts this event for every join). */
    private static void rejoin(Entity entity) {
        // Posting the event by hand runs every join handler again without adding the entity a
        // second time, which is how the tests check that a mob is rolled only once.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, level()));
    }

    private static long brainGoals(Mob mob) {
        // Counts the registered goals that are BrainGoals; the tests expect exactly one however
        // often the mob joins.
        return mob.goalSelector.getAvailableGoals().stream().filter(g -> g.getGoal() instanceof BrainGoal).count();
    }

    /** Casts START -> the glyphs; Object[] parts are spread in place. */
    private static List<String> cast(Object... parts) {
        return Game.cast(Game.line(flat(parts).toArray()), 3);
    }

    private static Stream<Object> flat(Object[] parts) {
        // Works recursively, so arrays nested at any depth are spread: cast(nearest(2),
        // "mutation/read") becomes the six glyphs of nearest(2) followed by mutation/read.
        return Arrays.stream(parts).flatMap(p -> p instanceof Object[] a ? flat(a) : Stream.of(p));
    }

    /** The living entity at that place in nearness to the player (0 is the player). */
    private static Object[] nearest(int index) {
        return new Object[]{"util/get_caster", "util/GetEntityFootPos", 12, "entity/find_living", index, "list/ListGet"};
    }

    @Test
    void aMobJoiningTheLevelRollsItsMutationsOnceAndOnlyWhileEnabled() throws Exception {
        only("giantism");
        Monster giant = spawn(EntityType.ZOMBIE, 3, 0);
        assertEquals(List.of("giantism"), ids(giant));
        assertEquals(100, giant.getMaxHealth(), 1e-4);
        // By the naming rule checked further down, a lone mutation gets the name only at tier 3 or
        // more, so giantism is such a tier while fast, left unnamed below, is not.
        assertEquals("Mutated", giant.getCustomName().getString());
        rejoin(giant);
        assertEquals(100, giant.getMaxHealth(), 1e-4, "a second join rolls nothing");

        only("fast");
        Monster fast = spawn(EntityType.ZOMBIE, 3, 0);
        assertEquals(List.of("fast"), ids(fast));
        assertNull(fast.getCustomName(), "one tier 1 mutation");
        // The tiers map overrides a mutation's tier: fast raised to 3 earns the name on its own.
        config("{\"baseChance\": 100, \"tiers\": {\"fast\": 3}, \"globalBlacklist\": " + allBut("fast") + "}");
        assertEquals("Mutated", spawn(EntityType.ZOMBIE, 3, 0).getCustomName().getString());

        only();
        // With every id blacklisted, even a certain roll has nothing to pick.
        assertEquals(List.of(), ids(spawn(EntityType.ZOMBIE, 3, 0)), "everything blacklisted");

        only("fast");
        assertEquals(List.of("MobHaus mutations disabled."), Game.play("/mobhaus disable"));
        // This zombie joins while mutations are disabled, so it gets no roll.
        Monster plain = spawn(EntityType.ZOMBIE, 3, 0);
        assertEquals(List.of(), ids(plain));
        assertEquals(List.of("MobHaus mutations enabled."), Game.play("/mobhaus enable"));
        assertEquals(List.of("fast"), ids(spawn(EntityType.ZOMBIE, 3, 0)));
        // Its first join already happened while disabled, so joining again after re-enabling still
        // gives it nothing.
        rejoin(plain);
        assertEquals(List.of(), ids(plain), "a mob gets one roll, on its first join");
    }

    @Test
    void theChanceComesFromTheConfigAndTheLocalDifficulty() throws Exception {
        // The local difficulty here is 2: 0.5 * (1 + 5 * 2 / 10) = 1 always mutates, 0.5 * (1 - 5 * 2 / 10) = 0 never.
        config("{\"baseChance\": 0.5, \"difficultyMultiplier\": 5}");
        // Twenty pigs each, because one pig could pass by luck at any chance between 0 and 1; at
        // exactly 1 or exactly 0, none should pass.
        for (int i = 0; i < 20; i++) assertFalse(ids(spawn(EntityType.PIG, 3, 0)).isEmpty());
        config("{\"baseChance\": 0.5, \"difficultyMultiplier\": -5}");
        for (int i = 0; i < 20; i++) assertTrue(ids(spawn(EntityType.PIG, 3, 0)).isEmpty());
        // No file, or one that cannot be read: the defaults, 0.1 * (1 + 2 / 10) = 12%.
        for (String json : new String[]{null, "{not json"}) {
            config(json);
            long mutated = 0;
            // About 36 of 300 are expected at 12%; the bounds of 10 and 80 leave room for chance
            // while still failing at 0% or 100%.
            for (int i = 0; i < 300; i++) if (!ids(spawn(EntityType.PIG, 3, 0)).isEmpty()) mutated++;
            assertTrue(mutated > 10 && mutated < 80, json + ": " + mutated);
        }
    }

    @Test
    void oneToFiveDistinctMutationsWeightedByTierAndTheMutatedName() throws Exception {
        only("fast", "regen", "splitting");
        // Indexed by how many ids a mob got: with three ids allowed, sizes run from 1 to 3, and
        // slot 0 stays empty because a certain roll always picks at least one.
        int[] bySize = new int[4];
        int fastFirst = 0;
        int splittingFirst = 0;
        for (int i = 0; i < 300; i++) {
            Monster mob = spawn(EntityType.ZOMBIE, 3, 0);
            List<String> ids = ids(mob);
            // A set built from the ids must be the same size as the list, so no roll draws the
            // same id twice.
            assertEquals(ids.size(), Set.copyOf(ids).size(), "no id twice");
            bySize[ids.size()]++;
            // Named for three mutations, or a first one of tier 3 or more (splitting is tier 4).
            assertEquals(ids.size() >= 3 || ids.get(0).equals("splitting"), mob.getCustomName() != null, ids.toString());
            if (ids.get(0).equals("fast")) fastFirst++;
            if (ids.get(0).equals("splitting")) splittingFirst++;
        }
        // Single mutations outnumber triples, and both two and three occur.
        assertTrue(bySize[1] > bySize[3] && bySize[2] > 0 && bySize[3] > 0, Arrays.toString(bySize));
        // Weights 50 and 3: fast comes first about 17 times as often.
        assertTrue(fastFirst > 5 * splittingFirst, fastFirst + " " + splittingFirst);
    }

    @Test
    void spawnMutationsChangeTheMob() throws Exception {
        // Feral: a pig with no attack of its own goes for the nearest living thing and bites it.
        only("feral");
        // The prey is half a block from the feral pig and has no AI, so it stays the nearest
        // living thing and cannot move away.
        Animal feral = spawn(EntityType.PIG, 30, 0);
        only();
        Animal prey = spawn(EntityType.PIG, 30.5, 0);
        prey.setNoAi(true);
        Game.ticks(5);
        assertEquals(prey, feral.getTarget());
        // A pig has 10 health, so the bite took 2.
        assertEquals(8, prey.getHealth(), 1e-4);

        assertTrue(mutant("static").isNoAi());
        // Twice the zombie's base speed of 0.23.
        assertEquals(0.46, mutant("fast").getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertTrue(mutant("invisible").isInvisible());
        Monster giant = mutant("giantism");
        assertEquals(5.0, giant.getScale(), 1e-6);
        // The zombie's height of 1.95 blocks, scaled by 5.
        assertEquals(5 * 1.95, giant.getBbHeight(), 1e-4);
        assertEquals(100, giant.getHealth(), 1e-4);
        // Health and follow range scale with it: 20 × 5 = 100 and 35 × 5 = 175.
        assertEquals(175, giant.getAttributeValue(Attributes.FOLLOW_RANGE), 1e-9);
        Monster tiny = mutant("tiny");
        assertEquals(1 / 3.0, tiny.getScale(), 1e-6);
        assertEquals(20 / 3.0, tiny.getMaxHealth(), 1e-4);
        MutationRegistry.get("tiny").onSpawn(tiny, level());
        // Running onSpawn a second time leaves max health at 20 / 3 instead of dividing again to
        // 20 / 9.
        assertEquals(20 / 3.0, tiny.getMaxHealth(), 1e-4, "onSpawn again cuts no further");
    }

    @Test
    void attackMutationsStrikeWhatTheMobHits() throws Exception {
        Monster charged = mutant("charged");
        Animal pig = spawn(EntityType.PIG, 5, 0);
        Set<Entity> old = Set.copyOf(entities());
        charged.doHurtTarget(pig);
        List<LightningBolt> bolts = newOf(LightningBolt.class, old);
        assertEquals(1, bolts.size());
        assertEquals(pig.position(), bolts.get(0).position());
        // The hit just dealt left the pig briefly immune; resetting invulnerableTime lets the
        // bolt's damage on the next tick land.
        pig.invulnerableTime = 0;
        float health = pig.getHealth();
        Game.ticks(1);
        assertTrue(pig.getHealth() < health, "the bolt struck");

        Monster bomber = mutant("explosive_attack");
        Animal target = spawn(EntityType.PIG, 5, 0);
        int log = level().log.size();
        bomber.doHurtTarget(target);
        // The test level keeps a text log of explosions; the line must start with the target's x
        // to one decimal, which places the blast on the target.
        assertTrue(level().log.subList(log, level().log.size()).stream()
                .anyMatch(l -> l.startsWith("explosion at (" + String.format("%.1f", target.getX()))), level().log.toString());
        // The zombie still has its full 20 health, so the blast did not hurt the attacker.
        assertEquals(20, bomber.getHealth(), 1e-4, "the attacker is spared");

        Monster launcher = mutant("launcher");
        Animal flier = spawn(EntityType.PIG, 4, 0);
        // Hits repeat, up to 64 times, until one sets the target's upward speed to exactly 1.5.
        for (int i = 0; i < 64 && flier.getDeltaMovement().y != 1.5; i++) launcher.doHurtTarget(flier);
        assertEquals(1.5, flier.getDeltaMovement().y, 1e-9);
        // hurtMarked flags the velocity change so that it is sent on to clients.
        assertTrue(flier.hurtMarked);
    }

    @Test
    void hurtMutationsAnswerTheHit() throws Exception {
        Monster mirror = mutant("reflective");
        Monster attacker = spawn(EntityType.ZOMBIE, 4, 0);
        mirror.hurt(attacker.damageSources().mobAttack(attacker), 6);
        // Of the 6 damage, 3 is undone, leaving 20 - 3 = 17; the other 3 goes to the attacker,
        // which also drops from 20 to 17.
        assertEquals(17, mirror.getHealth(), 1e-4, "half the hit is undone");
        assertEquals(17, attacker.getHealth(), 1e-4, "half comes back");

        Monster shulker = mutant("shulker");
        Set<Entity> old = Set.copyOf(entities());
        // Any damage fires the ring, even 1 point of generic damage with no attacker behind it.
        shulker.hurt(shulker.damageSources().generic(), 1);
        List<ShulkerBullet> bullets = newOf(ShulkerBullet.class, old);
        assertEquals(8, bullets.size());
        // A ring near the horizon: every other bullet a little above it, the rest a little below.
        assertTrue(bullets.stream().allMatch(b -> b.getOwner() == shulker && Math.abs(b.getDeltaMovement().y) < 0.5 * b.getDeltaMovement().length()));
        // Exactly four of the eight bullets rise.
        assertEquals(4, bullets.stream().filter(b -> b.getDeltaMovement().y > 0).count());
    }

    @Test
    void tickMutationsRegenerateAndFreezeUnderAPlayersGaze() throws Exception {
        Monster regen = mutant("regen");
        regen.setNoAi(true);
        regen.setHealth(10);
        // Nothing is healed in the first 19 ticks; the 20th adds the whole second's share, 0.2 of
        // the 20 maximum.
        Game.ticks(19);
        assertEquals(10, regen.getHealth(), 1e-4);
        Game.ticks(1);
        assertEquals(10.2, regen.getHealth(), 1e-4, "1% of 20 a second");

        // The player faces +z (yaw 0).
        float yaw = Game.PLAYER.getYRot();
        float pitch = Game.PLAYER.getXRot();
        Game.PLAYER.setYRot(0);
        Game.PLAYER.setXRot(0);
        only("statue");
        // Eight blocks straight along +z, directly in front of the player.
        Monster statue = spawn(EntityType.ZOMBIE, 0, 8);
        Game.ticks(1);
        // Being looked at freezes the statue by turning its AI off; once the player turns away,
        // the AI is back on the next tick.
        assertTrue(statue.isNoAi());
        Game.PLAYER.setYRot(180);
        Game.ticks(1);
        assertFalse(statue.isNoAi());
        Game.PLAYER.setYRot(yaw);
        Game.PLAYER.setXRot(pitch);
    }

    @Test
    void deathMutationsExplodeAndMultiply() throws Exception {
        only("explosive");
        // Twenty blocks out; 100 damage kills the zombie outright, so its death mutation fires.
        Monster bomb = spawn(EntityType.ZOMBIE, 20, 0);
        int log = level().log.size();
        bomb.hurt(bomb.damageSources().generic(), 100);
        // The log line must give a radius of 3.0, the mob kind of explosion, and the zombie as its
        // cause.
        assertTrue(level().log.subList(log, level().log.size()).stream()
                .anyMatch(l -> l.startsWith("explosion at") && l.endsWith("radius 3.0 (mob) by minecraft:zombie")));

        // Copies join the level too; here they roll nothing and keep what they inherit.
        for (boolean inherit : new boolean[]{true, false}) {
            Monster parent = mutant("replicating");
            // Set after the parent has its mutation: at chance 0 the copies roll nothing, so any
            // ids they carry come from inheritance alone.
            config("{\"baseChance\": 0, \"inheritMutationsOnSpawn\": " + inherit + "}");
            Set<Entity> old = Set.copyOf(entities());
            parent.hurt(parent.damageSources().generic(), 100);
            List<Monster> copies = newOf(Monster.class, old);
            // A death leaves one or two copies, each within 5 blocks of the parent, since their
            // squared distance is under 25.
            assertTrue(copies.size() == 1 || copies.size() == 2, "" + copies.size());
            for (Monster copy : copies) {
                assertEquals(inherit ? List.of("replicating") : List.of(), ids(copy));
                assertTrue(copy.distanceToSqr(parent) < 25);
            }
        }

        // A copy that joins carrying its parent's mutations is not rolled again.
        Monster splitter = mutant("splitting");
        // Any copy that rolled would get fast, so seeing only splitting shows the copies skipped
        // the roll.
        only("fast");
        Set<Entity> old = Set.copyOf(entities());
        splitter.hurt(splitter.damageSources().generic(), 100);
        List<Monster> copies = newOf(Monster.class, old);
        // Between 2 and 101 copies, all alive and all carrying exactly splitting.
        assertTrue(copies.size() >= 2 && copies.size() <= 101, "" + copies.size());
        assertTrue(copies.stream().allMatch(c -> ids(c).equals(List.of("splitting")) && c.isAlive()));
        // Copies split again, but the copies of the third split die for good.
        Monster copy = copies.get(0);
        for (boolean splits : new boolean[]{true, true, false}) {
            // A fresh snapshot each round, so only the copies from this death are counted.
            Set<Entity> known = Set.copyOf(entities());
            copy.hurt(copy.damageSources().generic(), 100);
            List<Monster> next = newOf(Monster.class, known);
            assertEquals(splits, !next.isEmpty());
            // One copy from this round is the one killed in the next.
            if (splits) copy = next.get(0);
        }
    }

    @Test
    void aBoneTamesATameableMobAndItsOwnerMakesItSit() throws Exception {
        TamableAnimal wolf;
        // Retried until the wolf has rolled both mutations, since a certain roll may still pick
        // only one of the two.
        do {
            only("tameable", "brain");
            wolf = spawn(EntityType.WOLF, 2, 0);
        } while (ids(wolf).size() < 2);
        // A second join before taming, so the single-BrainGoal check at the end covers a wolf that
        // has joined three times.
        rejoin(wolf);
        Monster zombie = mutant("tameable");
        TamableAnimal plainWolf = spawn(EntityType.WOLF, 2, 1);
        Game.PLAYER.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE, 64));
        // The bone does nothing for a wolf without the mutation or for the tameable zombie; both
        // clicks pass.
        assertEquals(InteractionResult.PASS, Game.PLAYER.interactOn(plainWolf, InteractionHand.MAIN_HAND));
        assertEquals(InteractionResult.PASS, Game.PLAYER.interactOn(zombie, InteractionHand.MAIN_HAND));
        Game.PLAYER.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.COAL));
        // Coal is not taken, so the click passes and the one coal stays in hand.
        assertEquals(InteractionResult.PASS, Game.PLAYER.interactOn(wolf, InteractionHand.MAIN_HAND));
        assertEquals(1, Game.held().getCount());

        Game.PLAYER.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE, 64));
        int chat = Game.PLAYER.chat.size();
        int tries = 0;
        // Bones are fed until the wolf is tame, at most 60; each click succeeds and uses up a bone
        // whether or not it tames.
        while (!wolf.isTame() && tries < 60) {
            assertEquals(InteractionResult.SUCCESS, Game.PLAYER.interactOn(wolf, InteractionHand.MAIN_HAND));
            tries++;
            assertEquals(64 - tries, Game.held().getCount(), "every try takes a bone");
        }
        assertTrue(wolf.isTame());
        assertEquals(Game.PLAYER, wolf.getOwner());
        // A wolf that has just been tamed is not sitting.
        assertFalse(wolf.isOrderedToSit());
        assertTrue(Game.texts(Game.PLAYER.chat.subList(chat, Game.PLAYER.chat.size())).get(0).endsWith("has been tamed!"));
        // The owner's clicks now toggle sitting: the first turns it on and the second turns it
        // off.
        Game.PLAYER.interactOn(wolf, InteractionHand.MAIN_HAND);
        assertTrue(wolf.isOrderedToSit());
        Game.PLAYER.interactOn(wolf, InteractionHand.MAIN_HAND);
        assertFalse(wolf.isOrderedToSit());
        assertEquals(64 - tries, Game.held().getCount(), "sitting costs no bone");
        // Its tame goals came after its BrainGoal: joining again it still gets exactly one.
        rejoin(wolf);
        assertEquals(1, brainGoals(wolf));
    }

    @Test
    void aBrainMobGetsOneBrainGoalFromItsSpawnAndSpellsSteerIt() throws Exception {
        only("brain");
        // Mobs at 8, 9.5 and 40 blocks along x: counting from the player, index 1 is the brain pig
        // and index 2 the prey, while the guarded pig starts far out.
        Animal brain = spawn(EntityType.PIG, 8, 0);
        only();
        Animal prey = spawn(EntityType.PIG, 9.5, 0);
        Animal guarded = spawn(EntityType.PIG, 40, 0);
        prey.setNoAi(true);
        guarded.setNoAi(true);
        assertEquals(List.of("brain"), ids(brain));
        assertEquals(1, brainGoals(brain), "the goal comes with the mutation");
        rejoin(brain);
        assertEquals(1, brainGoals(brain), "the old goal makes way for the new one");

        // brain/set takes the entity and a list whose first element names the command; only a brain mob takes it.
        Object[] attackAll = {"list/ListNew", 1, "brain/param", "list/ListAppend", "brain/set", "PrintNumber"};
        // On the prey, which is no brain mob, brain/set yields 0; on the brain pig it yields 1.
        // The list holds only command 1, which the next check shows to be AttackAll.
        assertEquals(List.of("Value: 0.00"), cast(nearest(2), attackAll));
        assertEquals(List.of("Value: 1.00"), cast(nearest(1), attackAll));
        assertEquals(prey, brain.getTarget(), "AttackAll takes the nearest living thing");
        // Command 0 is Idle, which clears the target.
        assertEquals(List.of("Value: 1.00"), cast(nearest(1), "list/ListNew", 0, "brain/param", "list/ListAppend",
                "brain/set", "PrintNumber"));
        assertNull(brain.getTarget(), "Idle");

        // Guard its own point with radius 3: a pig 1 block away is taken, one further off is not.
        Vec3 at = brain.position();
        // The prey is removed so that the guarded pig is the only thing that can be taken.
        prey.discard();
        // Command 2 takes the guard point as a packed vector, followed by the radius 3.
        assertEquals(List.of("Value: 1.00"), cast(nearest(1), "list/ListNew", 2, "brain/param", "list/ListAppend",
                at.x, at.y, at.z, "vector/VecPack", "list/ListAppend", 3, "list/ListAppend", "brain/set", "PrintNumber"));
        // The order is saved and loaded with the mob, through the attachment's codec.
        var codec = ListValue.CODEC.codec();
        // The current params are encoded, decoded and set back, so the steps that follow run on
        // the order as it comes out of the codec.
        brain.setData(SpellCraftMod.BRAIN_PARAMS.get(), codec.decode(codec.encode(brain.getData(SpellCraftMod.BRAIN_PARAMS.get()))));
        // At 5 blocks from the point it is outside radius 3 and not taken; moved to 1 block,
        // inside the radius, it becomes the target.
        guarded.setPos(at.x + 5, at.y, at.z);
        Game.ticks(1);
        assertNull(brain.getTarget());
        guarded.setPos(at.x + 1, at.y, at.z);
        Game.ticks(1);
        assertEquals(guarded, brain.getTarget());
        Game.ticks(1);
        // One tick later the brain pig has moved toward its target along +x.
        assertTrue(brain.getX() > at.x, "it goes for its target");
        // Led too far from its point, it drops the target and walks back.
        guarded.setPos(at.x + 20, at.y, at.z);
        // The brain pig is 19 blocks and its target 20 blocks along x from the guard point, beyond
        // where it will follow.
        brain.setPos(at.x + 19, at.y, at.z);
        Game.ticks(2);
        assertNull(brain.getTarget());
        assertTrue(brain.getX() < at.x + 19);
    }

    @Test
    void mutationWriteAndReadInASpell() throws Exception {
        // Infinite mana keeps glyph costs from stopping these spells; the finally block turns it
        // off even if an assertion fails.
        Game.play("/mana infinite true");
        try {
            only("fast");
            Monster donor = spawn(EntityType.ZOMBIE, 3, 0);
            only();
            // The pig is at 2 blocks and the donor at 3, so nearest(1) is the pig and nearest(2)
            // the donor, which makes read return the donor's list.
            Animal pig = spawn(EntityType.PIG, 2, 0);
            donor.setNoAi(true);
            pig.setNoAi(true);
            Object[] read = {nearest(2), "mutation/read"};
            // Refusals: no entity, a mob that already has mutations, an empty list, no valid id, more than five.
            assertEquals(List.of("Value: 0.00"), cast(7, read, "mutation/write", "PrintNumber"));
            // Writing the donor's own list back onto the donor is refused because it already has
            // mutations.
            assertTrue(cast(nearest(2), read, "mutation/write").get(0).startsWith("❌ У сущности уже есть мутации!"));
            assertEquals(List.of("❌ Пустой список запрещён! Используйте mutation/clear для очистки мутаций", "Value: 0.00"),
                    cast(nearest(1), "list/ListNew", "mutation/write", "PrintNumber"));
            // A list holding only the number 4 contains no valid id.
            assertEquals(List.of("❌ Нет валидных мутаций в списке"),
                    cast(nearest(1), "list/ListNew", 4, "list/ListAppend", "mutation/write"));
            // Each use appends another copy of the list's first element: the donor's one id plus
            // five copies makes 6.
            Object[] twice = {"stack/dup", 0, "list/ListGet", "list/ListAppend"};
            assertEquals(List.of("❌ Слишком много мутаций! Максимум 5 (запрошено 6)"),
                    cast(nearest(1), read, twice, twice, twice, twice, twice, "mutation/write"));
            assertEquals(List.of(), ids(pig));

            assertEquals(List.of("✅ Применено 1 мутаций: fast"), cast(nearest(1), read, "mutation/write"));
            assertEquals(List.of("fast"), ids(pig));
            // Twice the pig's base speed of 0.25, which shows fast's spawn effect was applied.
            assertEquals(0.5, pig.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9, "onSpawn ran");
            // Reading a mob's mutations does not remove them from it.
            assertNotEquals(List.of(), ids(donor));
        } finally {
            Game.play("/mana infinite false");
        }
    }
}
