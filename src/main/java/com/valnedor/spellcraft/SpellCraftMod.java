/*
 * Registers everything the mod adds with NeoForge. Static DeferredRegisters declare blocks, items,
 * a block entity type, a menu, an entity type, data components and attachments as holders. The
 * constructor attaches each register to the mod event bus, so the holders are bound only when the
 * game builds the matching registry. The constructor also subscribes payload registration to a
 * later event, fills GlyphRegistry at once, starts MobHaus and puts three mob handlers on the game
 * bus. A holder can therefore be read only after its registry is built, while glyph lookups work
 * as soon as construction ends.
 */
package com.valnedor.spellcraft;

import com.valnedor.spellcraft.block.SpellExecutorBlock;
import com.valnedor.spellcraft.block.SpellExecutorBlockEntity;
import com.valnedor.spellcraft.block.SpellExecutorMenu;
import com.valnedor.spellcraft.entity.SpellFallingBlockEntity;
import com.valnedor.spellcraft.glyphs.ExecuteSpellGlyph;
import com.valnedor.spellcraft.glyphs.HaltGlyph;
import com.valnedor.spellcraft.glyphs.NopGlyph;
import com.valnedor.spellcraft.glyphs.PrintNumberGlyph;
import com.valnedor.spellcraft.glyphs.StartGlyph;
import com.valnedor.spellcraft.glyphs.address.AddressFromXYGlyph;
import com.valnedor.spellcraft.glyphs.address.AddressGlyph;
import com.valnedor.spellcraft.glyphs.address.JumpGlyph;
import com.valnedor.spellcraft.glyphs.brain.BrainParamGlyph;
import com.valnedor.spellcraft.glyphs.brain.BrainSetGlyph;
import com.valnedor.spellcraft.glyphs.datatype.NumberGlyph;
import com.valnedor.spellcraft.glyphs.entity.DamageGlyph;
import com.valnedor.spellcraft.glyphs.entity.EntityHealthGlyph;
import com.valnedor.spellcraft.glyphs.entity.EntityTypeGlyph;
import com.valnedor.spellcraft.glyphs.entity.FindFriendlyGlyph;
import com.valnedor.spellcraft.glyphs.entity.FindHostileGlyph;
import com.valnedor.spellcraft.glyphs.entity.FindItemsGlyph;
import com.valnedor.spellcraft.glyphs.entity.FindLivingGlyph;
import com.valnedor.spellcraft.glyphs.entity.FindPlayersGlyph;
import com.valnedor.spellcraft.glyphs.file.FileExistsGlyph;
import com.valnedor.spellcraft.glyphs.file.FileReadGlyph;
import com.valnedor.spellcraft.glyphs.file.FileSizeGlyph;
import com.valnedor.spellcraft.glyphs.list.ListAppendGlyph;
import com.valnedor.spellcraft.glyphs.list.ListGetGlyph;
import com.valnedor.spellcraft.glyphs.list.ListNewGlyph;
import com.valnedor.spellcraft.glyphs.list.ListRemoveGlyph;
import com.valnedor.spellcraft.glyphs.logic.AndGlyph;
import com.valnedor.spellcraft.glyphs.logic.EqualsGlyph;
import com.valnedor.spellcraft.glyphs.logic.IfGlyph;
import com.valnedor.spellcraft.glyphs.logic.NotGlyph;
import com.valnedor.spellcraft.glyphs.logic.OrGlyph;
import com.valnedor.spellcraft.glyphs.mana.ChargeBatteryGlyph;
import com.valnedor.spellcraft.glyphs.mana.CoalChargeGlyph;
import com.valnedor.spellcraft.glyphs.mana.ManaGetGlyph;
import com.valnedor.spellcraft.glyphs.math.AbsGlyph;
import com.valnedor.spellcraft.glyphs.math.AcosGlyph;
import com.valnedor.spellcraft.glyphs.math.AddGlyph;
import com.valnedor.spellcraft.glyphs.math.AsinGlyph;
import com.valnedor.spellcraft.glyphs.math.AtanGlyph;
import com.valnedor.spellcraft.glyphs.math.CeilGlyph;
import com.valnedor.spellcraft.glyphs.math.ClampGlyph;
import com.valnedor.spellcraft.glyphs.math.CosGlyph;
import com.valnedor.spellcraft.glyphs.math.DegreesGlyph;
import com.valnedor.spellcraft.glyphs.math.DivideGlyph;
import com.valnedor.spellcraft.glyphs.math.EGlyph;
import com.valnedor.spellcraft.glyphs.math.ExpGlyph;
import com.valnedor.spellcraft.glyphs.math.FloorGlyph;
import com.valnedor.spellcraft.glyphs.math.Log10Glyph;
import com.valnedor.spellcraft.glyphs.math.LogGlyph;
import com.valnedor.spellcraft.glyphs.math.MaxGlyph;
import com.valnedor.spellcraft.glyphs.math.MinGlyph;
import com.valnedor.spellcraft.glyphs.math.MultiplyGlyph;
import com.valnedor.spellcraft.glyphs.math.PiGlyph;
import com.valnedor.spellcraft.glyphs.math.PowGlyph;
import com.valnedor.spellcraft.glyphs.math.RadiansGlyph;
import com.valnedor.spellcraft.glyphs.math.RandomGlyph;
import com.valnedor.spellcraft.glyphs.math.RandomIntGlyph;
import com.valnedor.spellcraft.glyphs.math.RoundGlyph;
import com.valnedor.spellcraft.glyphs.math.SignumGlyph;
import com.valnedor.spellcraft.glyphs.math.SinGlyph;
import com.valnedor.spellcraft.glyphs.math.SqrtGlyph;
import com.valnedor.spellcraft.glyphs.math.SubtractGlyph;
import com.valnedor.spellcraft.glyphs.math.TanGlyph;
import com.valnedor.spellcraft.glyphs.matrix.MatrixSubGlyph;
import com.valnedor.spellcraft.glyphs.memory.MemoryGetListGlyph;
import com.valnedor.spellcraft.glyphs.memory.MemorySetListGlyph;
import com.valnedor.spellcraft.glyphs.mobhaus.MutationReadGlyph;
import com.valnedor.spellcraft.glyphs.mobhaus.MutationWriteGlyph;
import com.valnedor.spellcraft.glyphs.raycast.EntityRaycastGlyph;
import com.valnedor.spellcraft.glyphs.raycast.RaycastGlyph;
import com.valnedor.spellcraft.glyphs.raycast.RaycastSideGlyph;
import com.valnedor.spellcraft.glyphs.stack.DropGlyph;
import com.valnedor.spellcraft.glyphs.stack.DupGlyph;
import com.valnedor.spellcraft.glyphs.stack.OverGlyph;
import com.valnedor.spellcraft.glyphs.stack.RemoveAtGlyph;
import com.valnedor.spellcraft.glyphs.stack.ReplaceAtGlyph;
import com.valnedor.spellcraft.glyphs.stack.ReverseGlyph;
import com.valnedor.spellcraft.glyphs.staff.WriteSpellToStaffGlyph;
import com.valnedor.spellcraft.glyphs.util.DelayGlyph;
import com.valnedor.spellcraft.glyphs.util.DelayGlyphFast;
import com.valnedor.spellcraft.glyphs.util.GetCasterGlyph;
import com.valnedor.spellcraft.glyphs.util.GetEntityEyePosGlyph;
import com.valnedor.spellcraft.glyphs.util.GetEntityFootPosGlyph;
import com.valnedor.spellcraft.glyphs.util.GetEntityMotionGlyph;
import com.valnedor.spellcraft.glyphs.util.GetLookVectorGlyph;
import com.valnedor.spellcraft.glyphs.util.GetOffhandItemGlyph;
import com.valnedor.spellcraft.glyphs.util.InventoryGetSlotGlyph;
import com.valnedor.spellcraft.glyphs.vector.AngleGlyph;
import com.valnedor.spellcraft.glyphs.vector.DistanceGlyph;
import com.valnedor.spellcraft.glyphs.vector.LerpGlyph;
import com.valnedor.spellcraft.glyphs.vector.ReflectGlyph;
import com.valnedor.spellcraft.glyphs.vector.Rotate2DGlyph;
import com.valnedor.spellcraft.glyphs.vector.VecAddGlyph;
import com.valnedor.spellcraft.glyphs.vector.VecCrossGlyph;
import com.valnedor.spellcraft.glyphs.vector.VecDivGlyph;
import com.valnedor.spellcraft.glyphs.vector.VecDivScalarGlyph;
import com.valnedor.spellcraft.glyphs.vector.VecDotGlyph;
import com.valnedor.spellcraft.glyphs.vector.VecLenGlyph;
import com.valnedor.spellcraft.glyphs.vector.VecMulGlyph;
import com.valnedor.spellcraft.glyphs.vector.VecMulScalarGlyph;
import com.valnedor.spellcraft.glyphs.vector.VecNormalizeGlyph;
import com.valnedor.spellcraft.glyphs.vector.VecPackGlyph;
import com.valnedor.spellcraft.glyphs.vector.VecProjectGlyph;
import com.valnedor.spellcraft.glyphs.vector.VecSubGlyph;
import com.valnedor.spellcraft.glyphs.vector.VecUnpackGlyph;
import com.valnedor.spellcraft.glyphs.world.BreakBlockGlyph;
import com.valnedor.spellcraft.glyphs.world.BreakMatrixGlyph;
import com.valnedor.spellcraft.glyphs.world.BuildMatrixGlyph;
import com.valnedor.spellcraft.glyphs.world.ChestReadSlotGlyph;
import com.valnedor.spellcraft.glyphs.world.DashGlyph;
import com.valnedor.spellcraft.glyphs.world.ExplosionGlyph;
import com.valnedor.spellcraft.glyphs.world.FallingBlockGlyph;
import com.valnedor.spellcraft.glyphs.world.FindBlocksGlyph;
import com.valnedor.spellcraft.glyphs.world.LightningGlyph;
import com.valnedor.spellcraft.glyphs.world.OpenEnderChestGlyph;
import com.valnedor.spellcraft.glyphs.world.PlaceBlockGlyph;
import com.valnedor.spellcraft.glyphs.world.PushGlyph;
import com.valnedor.spellcraft.glyphs.world.SetGravityGlyph;
import com.valnedor.spellcraft.glyphs.world.TeleportGlyph;
import com.valnedor.spellcraft.glyphs.world.WorldBiomeGlyph;
import com.valnedor.spellcraft.glyphs.world.WorldBlockGlyph;
import com.valnedor.spellcraft.glyphs.world.WorldDayTimeGlyph;
import com.valnedor.spellcraft.glyphs.world.WorldTimeGlyph;
import com.valnedor.spellcraft.item.DiamondManaBatteryItem;
import com.valnedor.spellcraft.item.ListData;
import com.valnedor.spellcraft.item.ManaBatteryItem;
import com.valnedor.spellcraft.item.MemoryCrystalItem;
import com.valnedor.spellcraft.item.SpellPaperItem;
import com.valnedor.spellcraft.item.StaffItem;
import com.valnedor.spellcraft.mana.ManaState;
import com.valnedor.spellcraft.mobhaus.MobHausMod;
import com.valnedor.spellcraft.mobhaus.data.MutationData;
import com.valnedor.spellcraft.mobhaus.event.MobAttackHandler;
import com.valnedor.spellcraft.mobhaus.event.MobHurtHandler;
import com.valnedor.spellcraft.mobhaus.event.MobMutationHandler;
import com.valnedor.spellcraft.network.CastSpellPayload;
import com.valnedor.spellcraft.network.ClipboardChunkHandler;
import com.valnedor.spellcraft.network.ClipboardChunkPayload;
import com.valnedor.spellcraft.network.ClipboardContentPayload;
import com.valnedor.spellcraft.network.ClipboardCopyPayload;
import com.valnedor.spellcraft.network.RequestClipboardPayload;
import com.valnedor.spellcraft.network.SaveSpellGridPayload;
import com.valnedor.spellcraft.network.SpellGridData;
import com.valnedor.spellcraft.network.StepSpellPayload;
import com.valnedor.spellcraft.network.StepStatePayload;
import com.valnedor.spellcraft.registry.GlyphRegistry;
import com.valnedor.spellcraft.vm.value.ListValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * The mod's entry: registers its blocks, items, types, data components, attachments, payloads,
 * glyphs and MobHaus.
 */
@Mod(SpellCraftMod.MODID)
public class SpellCraftMod {
    /**
     * Namespace for every deferred register and the logger name. Each name registered below
     * becomes spellcraft:<name>, so spell_executor becomes spellcraft:spell_executor. Changing it
     * renames every block, item, type and attachment, and anything saved under the old ids no
     * longer matches.
     */
    public static final String MODID = "spellcraft";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    /**
     * Each DeferredRegister collects suppliers for one registry and runs them only when that
     * registry is built, after register(modBus) in the constructor. Until then every holder it
     * returned is unbound.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(BuiltInRegistries.BLOCK, MODID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, MODID);
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, MODID);
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(BuiltInRegistries.MENU, MODID);
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, MODID);
    private static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(BuiltInRegistries.DATA_COMPONENT_TYPE, MODID);
    /**
     * Attachments use NeoForge's own registry rather than a BuiltInRegistries one.
     */
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, MODID);

    /**
     * strength(3.5F) sets both break time and explosion resistance to 3.5. The item and the block
     * entity type below reach the block only through this holder.
     */
    public static final DeferredHolder<Block, SpellExecutorBlock> SPELL_EXECUTOR = BLOCKS.register("spell_executor",
            () -> new SpellExecutorBlock(BlockBehaviour.Properties.of().strength(3.5F)));

    /**
     * stacksTo(1) makes the staff, the spell paper and the memory crystal each fill a slot alone.
     * The two batteries keep the default stack size.
     */
    public static final DeferredHolder<Item, StaffItem> STAFF = ITEMS.register("staff",
            () -> new StaffItem(new Item.Properties().stacksTo(1)));
    public static final DeferredHolder<Item, SpellPaperItem> SPELL_PAPER = ITEMS.register("spell_paper",
            () -> new SpellPaperItem(new Item.Properties().stacksTo(1), 8, 8));
    public static final DeferredHolder<Item, MemoryCrystalItem> MEMORY_CRYSTAL = ITEMS.register("memory_crystal",
            () -> new MemoryCrystalItem(new Item.Properties().stacksTo(1)));
    public static final DeferredHolder<Item, ManaBatteryItem> MANA_BATTERY = ITEMS.register("mana_battery",
            () -> new ManaBatteryItem(new Item.Properties()));
    public static final DeferredHolder<Item, DiamondManaBatteryItem> DIAMOND_MANA_BATTERY = ITEMS.register("diamond_mana_battery",
            () -> new DiamondManaBatteryItem(new Item.Properties()));
    /**
     * The supplier calls SPELL_EXECUTOR.get() when the item registry is built, so it relies on
     * blocks being registered before items. The shared name spell_executor does not clash, because
     * each registry has its own ids.
     */
    public static final DeferredHolder<Item, BlockItem> SPELL_EXECUTOR_ITEM = ITEMS.register("spell_executor",
            () -> new BlockItem(SPELL_EXECUTOR.get(), new Item.Properties()));

    /**
     * Binds the block entity type to the spell_executor block alone, so this block entity is valid
     * only on that block. build(null) passes no data-fixer type. Like the item, the supplier reads
     * the block holder and needs it bound first.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SpellExecutorBlockEntity>> SPELL_EXECUTOR_BE =
            BLOCK_ENTITY_TYPES.register("spell_executor",
                    () -> BlockEntityType.Builder.of(SpellExecutorBlockEntity::new, SPELL_EXECUTOR.get()).build(null));
    /**
     * SpellExecutorMenu::new is the factory the client uses to build the menu when the server
     * opens it. VANILLA_SET keeps the menu enabled under the default feature flags.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<SpellExecutorMenu>> SPELL_EXECUTOR_MENU = MENUS.register("spell_executor",
            () -> new MenuType<>(SpellExecutorMenu::new, FeatureFlags.VANILLA_SET));
    /**
     * The hitbox is 0.98 by 0.98 blocks, just under one full block. MISC keeps the type out of the
     * mob categories used for spawning.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SpellFallingBlockEntity>> SPELL_FALLING_BLOCK =
            ENTITY_TYPES.register("spell_falling_block",
                    () -> EntityType.Builder.<SpellFallingBlockEntity>of(SpellFallingBlockEntity::new, MobCategory.MISC)
                            .sized(0.98F, 0.98F).build("spell_falling_block"));

    /**
     * persistent stores the grid when the stack is saved, and networkSynchronized sends it to
     * clients. SpellGridData's two codecs must describe the same data, or the client's copy would
     * differ from the saved one.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<SpellGridData>> SPELL_GRID =
            DATA_COMPONENTS.register("spell_grid", () -> DataComponentType.<SpellGridData>builder()
                    .persistent(SpellGridData.CODEC).networkSynchronized(SpellGridData.STREAM_CODEC).build());
    /**
     * Same pattern as spell_grid, for ListData: saved with the stack and synchronized to clients.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ListData>> MEMORY_LIST =
            DATA_COMPONENTS.register("memory_list", () -> DataComponentType.<ListData>builder()
                    .persistent(ListData.CODEC).networkSynchronized(ListData.STREAM_CODEC).build());

    /**
     * The supplier runs the first time a holder without mana is read, so every holder starts at
     * 100.0. serialize keeps the value across saves through ManaState.CODEC.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<ManaState>> MANA = ATTACHMENT_TYPES.register("mana",
            () -> AttachmentType.builder(() -> new ManaState(100.0F)).serialize(ManaState.CODEC).build());
    /**
     * MutationData::empty gives each holder its own fresh value on first read, and the value is
     * saved through MutationData.CODEC.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<MutationData>> MUTATION_DATA =
            ATTACHMENT_TYPES.register("mutation_data",
                    () -> AttachmentType.builder(MutationData::empty).serialize(MutationData.CODEC).build());
    /**
     * A holder without parameters reads as ListValue.empty(). Saving goes through the codec
     * obtained from ListValue.CODEC.codec().
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<ListValue>> BRAIN_PARAMS =
            ATTACHMENT_TYPES.register("brain_params",
                    () -> AttachmentType.builder(ListValue::empty).serialize(ListValue.CODEC.codec()).build());

    /**
     * Runs once when the loader constructs the mod, with the mod's event bus passed in. The
     * registers must be attached here, before the registry events they wait for fire; attached
     * later, the holders above would never be bound.
     */
    public SpellCraftMod(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITY_TYPES.register(modBus);
        MENUS.register(modBus);
        ENTITY_TYPES.register(modBus);
        DATA_COMPONENTS.register(modBus);
        ATTACHMENT_TYPES.register(modBus);
        // Payload handlers are added only when RegisterPayloadHandlersEvent arrives on the mod
        // bus, not during construction.
        modBus.addListener(RegisterPayloadHandlersEvent.class, SpellCraftMod::registerPayloads);

        // Filled right away rather than on an event. No registry is built yet at this point, so a
        // glyph constructor that called get() on one of the holders above would find it unbound.
        registerGlyphs();
        // MobHausMod receives the same mod bus for its own setup.
        MobHausMod.init(modBus);
        // These handlers go to NeoForge.EVENT_BUS, the game-wide bus, not the mod bus. Registering
        // an instance subscribes its non-static handler methods.
        NeoForge.EVENT_BUS.register(new MobMutationHandler());
        NeoForge.EVENT_BUS.register(new MobAttackHandler());
        NeoForge.EVENT_BUS.register(new MobHurtHandler());
    }

    /**
     * Called by NeoForge when payload registration begins. The version "1" given to the registrar
     * is compared with the other side, and a connection whose version for this mod differs is
     * refused. Each line binds a payload type to its stream codec and handler. playToServer types
     * travel from client to server and are handled there; playToClient types travel the other way.
     * Five types go to the server and three to the client.
     */
    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(CastSpellPayload.TYPE, CastSpellPayload.STREAM_CODEC, CastSpellPayload::handle);
        registrar.playToServer(SaveSpellGridPayload.TYPE, SaveSpellGridPayload.STREAM_CODEC, SaveSpellGridPayload::handle);
        registrar.playToServer(StepSpellPayload.TYPE, StepSpellPayload.STREAM_CODEC, StepSpellPayload::handle);
        // Two clipboard routes reach the server: whole content is handled by
        // ClipboardContentPayload.handleServer, and chunks by the separate ClipboardChunkHandler.
        registrar.playToServer(ClipboardContentPayload.TYPE, ClipboardContentPayload.STREAM_CODEC, ClipboardContentPayload::handleServer);
        registrar.playToServer(ClipboardChunkPayload.TYPE, ClipboardChunkPayload.STREAM_CODEC, ClipboardChunkHandler::handle);
        // The three client-bound handlers run on the client, so they are the only entries here
        // that client-side code reaches.
        registrar.playToClient(ClipboardCopyPayload.TYPE, ClipboardCopyPayload.STREAM_CODEC, ClipboardCopyPayload::handleClient);
        registrar.playToClient(StepStatePayload.TYPE, StepStatePayload.STREAM_CODEC, StepStatePayload::handleClient);
        registrar.playToClient(RequestClipboardPayload.TYPE, RequestClipboardPayload.STREAM_CODEC, RequestClipboardPayload::handleClient);
    }

    /**
     * Every id of GlyphLibrary's KNOWN_IDS that has a class; fire, math/atan2, stack/swap,
     * stack/swap_at and stack/duplicate_all have none and stay unregistered.
     */
    private static void registerGlyphs() {
        // Each call pairs a literal id with one new glyph instance, and that instance answers
        // every lookup of its id. Any data a glyph kept in its own fields would therefore be
        // shared by every spell that uses that id.
        GlyphRegistry.register("start", new StartGlyph());
        // Ids are matched as the strings written here. Some are bare (start, PrintNumber, halt,
        // nop), others carry a category prefix, and casing differs between groups (math/add
        // against vector/VecAdd). A renamed id no longer finds its glyph.
        GlyphRegistry.register("PrintNumber", new PrintNumberGlyph());
        GlyphRegistry.register("spell_execute", new ExecuteSpellGlyph());
        GlyphRegistry.register("util/get_caster", new GetCasterGlyph());
        GlyphRegistry.register("datatype/number", new NumberGlyph());
        GlyphRegistry.register("math/add", new AddGlyph());
        GlyphRegistry.register("math/subtract", new SubtractGlyph());
        GlyphRegistry.register("math/multiply", new MultiplyGlyph());
        GlyphRegistry.register("math/divide", new DivideGlyph());
        GlyphRegistry.register("math/sin", new SinGlyph());
        GlyphRegistry.register("math/cos", new CosGlyph());
        GlyphRegistry.register("math/tan", new TanGlyph());
        GlyphRegistry.register("math/asin", new AsinGlyph());
        GlyphRegistry.register("math/acos", new AcosGlyph());
        GlyphRegistry.register("math/atan", new AtanGlyph());
        GlyphRegistry.register("math/radians", new RadiansGlyph());
        GlyphRegistry.register("math/degrees", new DegreesGlyph());
        GlyphRegistry.register("math/exp", new ExpGlyph());
        GlyphRegistry.register("math/log", new LogGlyph());
        GlyphRegistry.register("math/log10", new Log10Glyph());
        GlyphRegistry.register("math/pow", new PowGlyph());
        GlyphRegistry.register("math/abs", new AbsGlyph());
        GlyphRegistry.register("math/signum", new SignumGlyph());
        GlyphRegistry.register("math/floor", new FloorGlyph());
        GlyphRegistry.register("math/ceil", new CeilGlyph());
        GlyphRegistry.register("math/round", new RoundGlyph());
        GlyphRegistry.register("math/sqrt", new SqrtGlyph());
        GlyphRegistry.register("math/min", new MinGlyph());
        GlyphRegistry.register("math/max", new MaxGlyph());
        GlyphRegistry.register("math/clamp", new ClampGlyph());
        // These two ids are written in upper case as math/PI and math/E, unlike the other math
        // ids.
        GlyphRegistry.register("math/PI", new PiGlyph());
        GlyphRegistry.register("math/E", new EGlyph());
        GlyphRegistry.register("math/random", new RandomGlyph());
        GlyphRegistry.register("math/random_int", new RandomIntGlyph());
        // The logic group is split: or, not and if are registered here, and and equals further
        // down. Only the id prefix ties them together, not the order of the calls.
        GlyphRegistry.register("logic/or", new OrGlyph());
        GlyphRegistry.register("logic/not", new NotGlyph());
        GlyphRegistry.register("logic/if", new IfGlyph());
        // The three address ids share the address/ prefix, and address/address repeats the
        // category name as its own name.
        GlyphRegistry.register("address/address", new AddressGlyph());
        GlyphRegistry.register("address/address_from_xy", new AddressFromXYGlyph());
        GlyphRegistry.register("address/jump", new JumpGlyph());
        GlyphRegistry.register("halt", new HaltGlyph());
        GlyphRegistry.register("nop", new NopGlyph());
        GlyphRegistry.register("logic/and", new AndGlyph());
        GlyphRegistry.register("logic/equals", new EqualsGlyph());
        GlyphRegistry.register("stack/drop", new DropGlyph());
        GlyphRegistry.register("stack/dup", new DupGlyph());
        GlyphRegistry.register("stack/over", new OverGlyph());
        // The id stack/remove maps to RemoveAtGlyph. Ids and class names need not agree, so trace
        // a glyph by its id string.
        GlyphRegistry.register("stack/remove", new RemoveAtGlyph());
        GlyphRegistry.register("stack/replace_at", new ReplaceAtGlyph());
        GlyphRegistry.register("stack/reverse", new ReverseGlyph());
        // The vector ids use camel-case names, from VecAdd to VecUnpack; the later vector ids,
        // from distance to reflect, switch to lower case.
        GlyphRegistry.register("vector/VecAdd", new VecAddGlyph());
        GlyphRegistry.register("vector/VecSub", new VecSubGlyph());
        GlyphRegistry.register("vector/VecMul", new VecMulGlyph());
        GlyphRegistry.register("vector/VecDiv", new VecDivGlyph());
        GlyphRegistry.register("vector/VecMulScalar", new VecMulScalarGlyph());
        GlyphRegistry.register("vector/VecDivScalar", new VecDivScalarGlyph());
        GlyphRegistry.register("vector/VecDot", new VecDotGlyph());
        GlyphRegistry.register("vector/VecCross", new VecCrossGlyph());
        GlyphRegistry.register("vector/VecLen", new VecLenGlyph());
        GlyphRegistry.register("vector/VecNormalize", new VecNormalizeGlyph());
        GlyphRegistry.register("vector/VecProject", new VecProjectGlyph());
        GlyphRegistry.register("vector/VecPack", new VecPackGlyph());
        GlyphRegistry.register("vector/VecUnpack", new VecUnpackGlyph());
        GlyphRegistry.register("vector/distance", new DistanceGlyph());
        GlyphRegistry.register("vector/angle", new AngleGlyph());
        GlyphRegistry.register("vector/lerp", new LerpGlyph());
        GlyphRegistry.register("vector/rotate_2d", new Rotate2DGlyph());
        GlyphRegistry.register("vector/reflect", new ReflectGlyph());
        // raycast/raycast and raycast/entityraycast are lower case, while raycast/RaycastSide,
        // registered further down among the util ids, is not.
        GlyphRegistry.register("raycast/raycast", new RaycastGlyph());
        GlyphRegistry.register("raycast/entityraycast", new EntityRaycastGlyph());
        GlyphRegistry.register("util/GetEntityFootPos", new GetEntityFootPosGlyph());
        GlyphRegistry.register("util/GetLookVector", new GetLookVectorGlyph());
        // util/delay and util/delay_fast are bound to two separate classes, DelayGlyph and
        // DelayGlyphFast.
        GlyphRegistry.register("util/delay", new DelayGlyph());
        GlyphRegistry.register("util/delay_fast", new DelayGlyphFast());
        GlyphRegistry.register("util/GetEntityMotion", new GetEntityMotionGlyph());
        GlyphRegistry.register("util/GetEntityEyePos", new GetEntityEyePosGlyph());
        GlyphRegistry.register("util/GetOffhandItem", new GetOffhandItemGlyph());
        GlyphRegistry.register("util/get_slot", new InventoryGetSlotGlyph());
        GlyphRegistry.register("raycast/RaycastSide", new RaycastSideGlyph());
        // The world ids are spread over several runs of calls and mix casing, for example
        // world/BreakBlock against world/break_matrix.
        GlyphRegistry.register("world/falling_block", new FallingBlockGlyph());
        GlyphRegistry.register("world/BreakBlock", new BreakBlockGlyph());
        GlyphRegistry.register("world/push", new PushGlyph());
        GlyphRegistry.register("world/lightning", new LightningGlyph());
        GlyphRegistry.register("world/gravity_set", new SetGravityGlyph());
        GlyphRegistry.register("world/explosion", new ExplosionGlyph());
        GlyphRegistry.register("world/place_block", new PlaceBlockGlyph());
        GlyphRegistry.register("world/break_matrix", new BreakMatrixGlyph());
        GlyphRegistry.register("world/dash", new DashGlyph());
        GlyphRegistry.register("world/teleport", new TeleportGlyph());
        GlyphRegistry.register("world/find_blocks", new FindBlocksGlyph());
        GlyphRegistry.register("world/open_enderchest", new OpenEnderChestGlyph());
        GlyphRegistry.register("world/chest_read_slot", new ChestReadSlotGlyph());
        GlyphRegistry.register("matrix/sub", new MatrixSubGlyph());
        // The mana ids mix casing too: mana/ChargeBattery against mana/coal_charge and mana/get.
        GlyphRegistry.register("mana/ChargeBattery", new ChargeBatteryGlyph());
        GlyphRegistry.register("mana/coal_charge", new CoalChargeGlyph());
        GlyphRegistry.register("mana/get", new ManaGetGlyph());
        GlyphRegistry.register("list/ListNew", new ListNewGlyph());
        GlyphRegistry.register("list/ListAppend", new ListAppendGlyph());
        GlyphRegistry.register("list/ListGet", new ListGetGlyph());
        GlyphRegistry.register("list/ListRemove", new ListRemoveGlyph());
        // The mutation ids use the mutation/ prefix although their classes come from the mobhaus
        // glyph package.
        GlyphRegistry.register("mutation/write", new MutationWriteGlyph());
        GlyphRegistry.register("mutation/read", new MutationReadGlyph());
        GlyphRegistry.register("memory/MemoryGetList", new MemoryGetListGlyph());
        GlyphRegistry.register("memory/MemorySetList", new MemorySetListGlyph());
        // staff/write is the only id under the staff/ prefix and maps to WriteSpellToStaffGlyph.
        GlyphRegistry.register("staff/write", new WriteSpellToStaffGlyph());
        GlyphRegistry.register("file/read", new FileReadGlyph());
        GlyphRegistry.register("file/size", new FileSizeGlyph());
        GlyphRegistry.register("file/exists", new FileExistsGlyph());
        // The entity ids follow the lower-case style; entity/damage is registered separately, near
        // the end of the list.
        GlyphRegistry.register("entity/get_type", new EntityTypeGlyph());
        GlyphRegistry.register("entity/get_health", new EntityHealthGlyph());
        GlyphRegistry.register("world/get_time", new WorldTimeGlyph());
        GlyphRegistry.register("world/get_day_time", new WorldDayTimeGlyph());
        GlyphRegistry.register("world/get_block", new WorldBlockGlyph());
        GlyphRegistry.register("world/get_biome", new WorldBiomeGlyph());
        GlyphRegistry.register("entity/find_living", new FindLivingGlyph());
        GlyphRegistry.register("entity/find_items", new FindItemsGlyph());
        GlyphRegistry.register("entity/find_hostile", new FindHostileGlyph());
        GlyphRegistry.register("entity/find_friendly", new FindFriendlyGlyph());
        GlyphRegistry.register("entity/find_players", new FindPlayersGlyph());
        GlyphRegistry.register("world/build_matrix", new BuildMatrixGlyph());
        GlyphRegistry.register("entity/damage", new DamageGlyph());
        // brain/param and brain/set are the last ids registered, so both are in GlyphRegistry once
        // the constructor's call to registerGlyphs returns.
        GlyphRegistry.register("brain/param", new BrainParamGlyph());
        GlyphRegistry.register("brain/set", new BrainSetGlyph());
    }
}
