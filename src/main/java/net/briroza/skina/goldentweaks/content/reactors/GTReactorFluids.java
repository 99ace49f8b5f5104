/*
 * For every GTReactorMaterial whose hasFluid() is true, this builds a fluid type, a source fluid,
 * a flowing fluid, a liquid block and a bucket item in the goldentweaks namespace. The static
 * initializer queues them on four deferred registers and stores each returned holder in a
 * per-material EnumMap. The queued suppliers read those maps back, so the five pieces reach each
 * other through holders and not through direct references. register(eventBus) must be called with
 * the mod event bus so the queued entries are actually created. fluidType, bucket and buckets then
 * give the holders to other code.
 */
package net.briroza.skina.goldentweaks.content.reactors;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class GTReactorFluids {
    public static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, "goldentweaks");
    public static final DeferredRegister<Fluid> FLUIDS =
            DeferredRegister.create(Registries.FLUID, "goldentweaks");
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, "goldentweaks");
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "goldentweaks");

    /**
     * The maps hold only materials with a fluid, so a lookup for any other material returns null.
     * EnumMap iterates in the enum's declaration order.
     */
    private static final Map<GTReactorMaterial, DeferredHolder<FluidType, FluidType>> FLUID_TYPE_BY_MATERIAL =
            new EnumMap<>(GTReactorMaterial.class);
    private static final Map<GTReactorMaterial, DeferredHolder<Fluid, BaseFlowingFluid.Source>> STILL_BY_MATERIAL =
            new EnumMap<>(GTReactorMaterial.class);
    private static final Map<GTReactorMaterial, DeferredHolder<Fluid, BaseFlowingFluid.Flowing>> FLOWING_BY_MATERIAL =
            new EnumMap<>(GTReactorMaterial.class);
    private static final Map<GTReactorMaterial, DeferredHolder<Block, LiquidBlock>> BLOCK_BY_MATERIAL =
            new EnumMap<>(GTReactorMaterial.class);
    private static final Map<GTReactorMaterial, DeferredHolder<Item, BucketItem>> BUCKET_BY_MATERIAL =
            new EnumMap<>(GTReactorMaterial.class);

    static {
        // This runs once, at class initialization. It only queues suppliers; none of them runs
        // until the registries fire, which happens after register(eventBus).
        for (GTReactorMaterial material : GTReactorMaterial.values()) {
            if (material.hasFluid()) {
                registerMaterial(material);
            }
        }
    }

    private GTReactorFluids() {
    }

    public static DeferredHolder<FluidType, FluidType> fluidType(GTReactorMaterial material) {
        return FLUID_TYPE_BY_MATERIAL.get(material);
    }

    public static DeferredHolder<Item, BucketItem> bucket(GTReactorMaterial material) {
        return BUCKET_BY_MATERIAL.get(material);
    }

    /**
     * This is a live view of the map's values, in material declaration order, and not a copy.
     */
    public static Collection<DeferredHolder<Item, BucketItem>> buckets() {
        return BUCKET_BY_MATERIAL.values();
    }

    public static void register(IEventBus eventBus) {
        FLUID_TYPES.register(eventBus);
        FLUIDS.register(eventBus);
        BLOCKS.register(eventBus);
        ITEMS.register(eventBus);
    }

    private static void registerMaterial(GTReactorMaterial material) {
        // Every material gets the same density, viscosity and temperature. To give fluids
        // different physical values, this must branch on material.
        FLUID_TYPE_BY_MATERIAL.put(material, FLUID_TYPES.register(material.id(),
                () -> new FluidType(FluidType.Properties.create()
                        .density(900)
                        .viscosity(1400)
                        .temperature(300))));

        STILL_BY_MATERIAL.put(material, FLUIDS.register(material.id(),
                () -> new BaseFlowingFluid.Source(properties(material))));

        // The flowing variant takes the same id with a "flowing_" prefix, so the source and the
        // flowing fluid never share a registry name.
        FLOWING_BY_MATERIAL.put(material, FLUIDS.register("flowing_" + material.id(),
                () -> new BaseFlowingFluid.Flowing(properties(material))));

        BLOCK_BY_MATERIAL.put(material, BLOCKS.register(material.id(),
                () -> new LiquidBlock(STILL_BY_MATERIAL.get(material).get(), blockProperties())));

        BUCKET_BY_MATERIAL.put(material, ITEMS.register(material.bucketId(),
                () -> new BucketItem(STILL_BY_MATERIAL.get(material).get(),
                        new Item.Properties().stacksTo(1).craftRemainder(Items.BUCKET))));
    }

    private static BaseFlowingFluid.Properties properties(GTReactorMaterial material) {
        // Holders are passed instead of values, so these properties can name the block and bucket
        // before they exist. All five maps are filled before any supplier runs, because
        // registerMaterial completes inside the static block.
        return new BaseFlowingFluid.Properties(FLUID_TYPE_BY_MATERIAL.get(material),
                STILL_BY_MATERIAL.get(material), FLOWING_BY_MATERIAL.get(material))
                .block(BLOCK_BY_MATERIAL.get(material))
                .bucket(BUCKET_BY_MATERIAL.get(material));
    }

    private static BlockBehaviour.Properties blockProperties() {
        // All fluid blocks share these settings. With noLootTable they drop nothing,
        // PushReaction.DESTROY breaks them when a piston pushes them, and replaceable lets other
        // blocks be placed into their space.
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.COLOR_BLACK)
                .replaceable()
                .noCollission()
                .strength(100.0f)
                .pushReaction(PushReaction.DESTROY)
                .noLootTable()
                .liquid()
                .sound(SoundType.EMPTY);
    }
}
