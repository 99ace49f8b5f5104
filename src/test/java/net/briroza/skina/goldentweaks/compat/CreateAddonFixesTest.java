/*
 * Checks a set of small compatibility fixes for Create's addons and nearby mods, one test per fix.
 * Each test calls the patched code directly and asserts on what it returns or leaves behind.
 * StandInLauncher.launch runs once before any test, and each test then builds its own objects on
 * this instance's level. Items and blocks go through the two register helpers, so an id already in
 * the registry is reused rather than registered again. The fermentation tank test removes, in a
 * finally block, the replacement it puts into OneEnoughItem's global map.
 */
package net.briroza.skina.goldentweaks.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import com.hlysine.create_connected.compat.CreateConnectedJEI;
import com.fidtest.block.entity.ChoppingboardBlockEntity;
import com.mafuyu404.oneenoughitem.init.ItemReplacementCache;
import com.renyigesai.bakeries.common.blocks.FermentationTankBlock;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.SingleAxisRotatingVisual;
import com.simibubi.create.content.processing.basin.BasinRenderer;
import com.simibubi.create.foundation.collision.ContinuousOBBCollider;

import dev.djefrey.colorwheel.compile.transform.ClrwlTransformPatcher;
import dev.engine_room.flywheel.lib.model.Models;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.ryanhcode.sable.neoforge.platform.SableSubLevelRenderPlatformImpl;
import dev.ryanhcode.sable.sublevel.render.vanilla.SingleBlockSubLevelWrapper;
import io.github.douira.glsl_transformer.parser.TwoTierCachingParser;

import net.briroza.skina.goldentweaks.content.reactors.GTReactorItems;
import net.briroza.skina.goldentweaks.content.reactors.GTReactorSolid;
import net.chaolux.createcardboardthings.Config;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.myr.createmechanicalcompanion.entity.CustomWolf;
import net.myr.createmechanicalcompanion.item.MechanicalWolfLink;
import net.neoforged.fml.loading.StandInAgent;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import tschipp.carryon.client.render.CarryRenderHelper;
import tschipp.carryon.common.carry.CarryOnData;
import tschipp.carryon.common.carry.CarryOnDataManager;

/** The small fixes for Create's addons and their neighbours, each seen on its stand-in target. */
class CreateAddonFixesTest {
    /**
     * JUnit's default lifecycle makes a new instance of the class for each test method, so each
     * test gets its own level and nothing placed in it carries over to another test.
     */
    private final Level level = new Level(true);

    /**
     * Runs once before any test in this class. It must be static because the default per-method
     * lifecycle has no instance yet when it runs.
     */
    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    /**
     * Returns the item already registered under the id, or else registers the given one. Tests
     * that share an id, or run again in the same JVM, then all get the one entry, and the item
     * passed in may be dropped, so callers must use the returned item.
     */
    private static Item register(String id, Item item) {
        ResourceLocation name = ResourceLocation.parse(id);
        return BuiltInRegistries.ITEM.containsKey(name) ? BuiltInRegistries.ITEM.get(name) : BuiltInRegistries.ITEM.register(name, item);
    }

    /**
     * Same lookup-or-register rule as the item overload, applied to the block registry.
     */
    private static Block register(String id, Block block) {
        ResourceLocation name = ResourceLocation.parse(id);
        return BuiltInRegistries.BLOCK.containsKey(name) ? BuiltInRegistries.BLOCK.get(name) : BuiltInRegistries.BLOCK.register(name, block);
    }

    @Test
    void carriedEntityIsBuiltOncePerCarriedDataAndLevel() {
        Player player = new Player(level);
        CompoundTag villager = new CompoundTag();
        villager.putString("id", "minecraft:villager");
        // Three carry states are compared in turn: the same data object read twice, a new
        // CarryOnData over an equal copy of the tag, and a tag with another entity id.
        CarryOnDataManager.setCarryData(player, new CarryOnData(villager));
        Entity drawn = CarryRenderHelper.getRenderEntity(player);
        assertSame(drawn, CarryRenderHelper.getRenderEntity(player));
        // villager.copy() gives a different tag object with equal contents, so getting the same
        // entity back shows reuse is decided by the tag's value, not by which data object is held.
        CarryOnDataManager.setCarryData(player, new CarryOnData(villager.copy()));
        assertSame(drawn, CarryRenderHelper.getRenderEntity(player), "equal data, same entity");
        CompoundTag cow = new CompoundTag();
        cow.putString("id", "minecraft:cow");
        // A different entity id must build a new entity instead of returning the cached villager.
        CarryOnDataManager.setCarryData(player, new CarryOnData(cow));
        assertNotSame(drawn, CarryRenderHelper.getRenderEntity(player));
    }

    @Test
    void fermentationTankTakesTheItemItsFlourIsUnifiedInto() {
        Item flour = register("bakeries:whole_wheat_flour", new Item(new Item.Properties()));
        Item unified = register("c_unified:wheat_flour", new Item(new Item.Properties()));
        ItemReplacementCache.putReplacement("bakeries:whole_wheat_flour", "c_unified:wheat_flour");
        try {
            // The tank is built for the bakeries flour, yet the player holds the item that flour
            // is mapped to in the replacement cache, so SUCCESS shows the tank accepts the unified
            // item.
            FermentationTankBlock tank = new FermentationTankBlock(flour);
            ItemStack held = new ItemStack(unified, 2);
            assertEquals(ItemInteractionResult.SUCCESS, tank.useItemOn(held, tank.defaultBlockState(), level, BlockPos.ZERO, null,
                    InteractionHand.MAIN_HAND, null));
            // One item is taken from the held stack per use, so the count goes from 2 to 1.
            assertEquals(1, held.getCount());
            // A plain item that matches neither id falls through to the default block interaction
            // instead of being taken.
            assertEquals(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION, tank.useItemOn(new ItemStack(new Item(new Item.Properties())),
                    tank.defaultBlockState(), level, BlockPos.ZERO, null, InteractionHand.MAIN_HAND, null));
        } finally {
            // The replacement map is OneEnoughItem's global state, which the ore unification guard reads too.
            ItemReplacementCache.removeReplacement("bakeries:whole_wheat_flour");
        }
    }

    @Test
    void colorWheelTransformerCachesAreBounded() {
        // Both transformer caches have fixed sizes: the build cache holds at most 64 entries, the
        // parser's outer cache 64 and its inner cache 2.
        assertEquals(64, ClrwlTransformPatcher.getTransformer().getBuildCache().getCapacity());
        TwoTierCachingParser parser = (TwoTierCachingParser) ClrwlTransformPatcher.getTransformer().getParser();
        assertEquals(List.of(64, 2), List.of(parser.getOuterCacheSize(), parser.getInnerCacheSize()));
    }

    @Test
    void resetCollisionManifoldHasZeroAxesInsteadOfNone() {
        ContinuousOBBCollider.ContinuousSeparationManifold manifold = new ContinuousOBBCollider.ContinuousSeparationManifold();
        // After reset, both axes must read as Vec3.ZERO rather than null, so code that reads them
        // straight after a reset gets a zero vector.
        manifold.reset();
        assertEquals(List.of(Vec3.ZERO, Vec3.ZERO), List.of(manifold.getAxis(), manifold.getNormalAxis()));
    }

    @Test
    void smallAddonFixes() {
        assertTrue(Config.cardboardJukebox(), "the declared default before the config loads, not an error");
        // One refresh is requested, so a count of zero shows the refresh body is skipped when
        // called, not merely never reached.
        CreateConnectedJEI.refreshItemList();
        assertEquals(0, CreateConnectedJEI.getRefreshes(), "Create: Connected's JEI refresh never runs");
        // Loading the target applies the empty mixin; applyAll would load every target and run the
        // other areas' static initializers before their tests set the config they read.
        new com.bearing.linearbearing.LinearBearing();
        // StandInAgent.APPLIED records each applied mixin as "mixin -> target". This entry proves
        // the dummy mixin was applied when the constructor above loaded LinearBearing.
        assertTrue(StandInAgent.APPLIED.contains(
                "net.briroza.skina.goldentweaks.mixin.fix.linearbearing.LinearBearingDummyMixin -> com.bearing.linearbearing.LinearBearing"));
    }

    @Test
    void wolfFindsItsOwnersLinkInAnyHeadSlot() {
        ItemStack link = new ItemStack(new MechanicalWolfLink(new Item.Properties()));
        ICuriosItemHandler curios = new ICuriosItemHandler() {
            @Override
            public Optional<SlotResult> findCurio(String identifier, int index) {
                return Optional.empty();
            }

            @Override
            public List<SlotResult> findCurios(String... identifiers) {
                // Two head slots are returned, with a plain item in slot 0 and the link in slot 1.
                // The check can pass only if results after the first are looked at, and because
                // findCurio returns nothing, the link is reachable only through findCurios.
                return List.of(new SlotResult(new SlotContext("head", 0), new ItemStack(new Item(new Item.Properties()))),
                        new SlotResult(new SlotContext("head", 1), link));
            }
        };
        // true means the wolf found its owner's link among the head curios.
        assertTrue(new CustomWolf(level).checkForDuplicate(curios));
    }

    @Test
    void oldOneSlotChoppingBoardsLoadWithThreeSlotsKeepingTheirItem() {
        Item carrot = register("minecraft:carrot_for_board", new Item(new Item.Properties()));
        ChoppingboardBlockEntity board = new ChoppingboardBlockEntity(BlockPos.ZERO, new BlockState(new Block()));
        // A one-slot inventory holding two carrots in slot 0 is what an old board saves; its tag
        // is then loaded into a newly built board.
        board.getInventory().setSize(1);
        board.getInventory().setStackInSlot(0, new ItemStack(carrot, 2));
        CompoundTag saved = board.saveWithoutMetadata(null);
        ChoppingboardBlockEntity loaded = new ChoppingboardBlockEntity(BlockPos.ZERO, new BlockState(new Block()));
        loaded.loadWithComponents(saved, null);
        // Loading must widen the inventory to three slots while keeping the stack in slot 0 at
        // count 2.
        assertEquals(3, loaded.getInventory().getSlots());
        assertEquals(2, loaded.getInventory().getStackInSlot(0).getCount());
    }

    @Test
    void sableSubLevelBlocksRenderWithTheirModelData() {
        // fromBlockEntity is compared by identity throughout, so only this exact object counts as
        // the block entity's data.
        ModelData fromBlockEntity = ModelData.builder().build();
        List<ModelData> asked = new ArrayList<>();
        BakedModel model = new BakedModel() {
            @Override
            public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random) {
                return List.of();
            }

            @Override
            public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, ModelData data, RenderType renderType) {
                asked.add(data);
                return List.of();
            }

            // Every call returns fromBlockEntity, whatever data is passed in, so any later call
            // that receives it shows the platform asked the model for its data first.
            @Override
            public ModelData getModelData(net.minecraft.world.level.BlockAndTintGetter getter, BlockPos pos, BlockState state, ModelData data) {
                return fromBlockEntity;
            }

            @Override
            public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data) {
                // Only the block entity's data maps to cutout and any other data maps to solid, so
                // the returned layer shows which data was passed in.
                return ChunkRenderTypeSet.of(data == fromBlockEntity ? RenderType.cutout() : RenderType.solid());
            }
        };
        SingleBlockSubLevelWrapper wrapper = new SingleBlockSubLevelWrapper(level);
        BlockState state = new BlockState(new Block());
        SableSubLevelRenderPlatformImpl platform = new SableSubLevelRenderPlatformImpl();
        platform.tesselateBlock(wrapper, model, state, BlockPos.ZERO, null, null, RandomSource.create(1), 1L, 0, RenderType.solid());
        // Seven calls are expected, one for each of the six Directions plus the unsided null call,
        // and each must carry the block entity's data.
        assertEquals(7, asked.stream().filter(data -> data == fromBlockEntity).count());
        // A single cutout layer shows that getRenderLayers also fetches the model data before
        // asking for render types.
        assertEquals(List.of(RenderType.cutout()), platform.getRenderLayers(wrapper, model, state, BlockPos.ZERO, RandomSource.create(1)));
    }

    @Test
    void steamPoweredCogwheelsTurnAsTheirOwnModel() {
        Block cogwheel = register("steampowered:bronze_cogwheel", new Block());
        KineticBlockEntity wheel = new KineticBlockEntity(BlockPos.ZERO, cogwheel.defaultBlockState());
        // A block registered as steampowered:bronze_cogwheel must turn as the partial model at
        // steampowered:block/bronze_cogwheel, the model path named after the block's path.
        assertEquals(Models.partial(PartialModel.of(ResourceLocation.fromNamespaceAndPath("steampowered", "block/bronze_cogwheel"))),
                SingleAxisRotatingVisual.shaft(null, wheel, 0).model());
        // Any other block falls back to Create's shaft model.
        KineticBlockEntity shaft = new KineticBlockEntity(BlockPos.ZERO, new BlockState(new Block()));
        assertEquals(Models.partial(PartialModel.of(ResourceLocation.fromNamespaceAndPath("create", "block/shaft"))),
                SingleAxisRotatingVisual.shaft(null, shaft, 0).model());
    }

    @Test
    void aReactorPowderInTheBasinIsDrawnAsOneQuadOfThePowderMask() {
        Minecraft minecraft = Minecraft.getInstance();
        Function<ResourceLocation, TextureAtlasSprite> atlas = minecraft.getTextureAtlas(TextureAtlas.LOCATION_BLOCKS);
        TextureAtlasSprite template = atlas.apply(ResourceLocation.withDefaultNamespace("item/template"));
        // Each vertex takes eight ints, with U at offset 4 and V at offset 5, and only those are
        // filled. Vertex 0 gets (U0, V0), vertex 1 gets (U1, V0), vertex 2 gets (U0, V1) and
        // vertex 3 gets (U1, V1) of the template sprite.
        int[] vertices = new int[32];
        for (int vertex = 0; vertex < 4; vertex++) {
            vertices[vertex * 8 + 4] = Float.floatToRawIntBits(vertex % 2 == 0 ? template.getU0() : template.getU1());
            vertices[vertex * 8 + 5] = Float.floatToRawIntBits(vertex < 2 ? template.getV0() : template.getV1());
        }
        BakedQuad face = new BakedQuad(vertices, 0, Direction.UP, template, true, true);
        // The model gives its one quad only for the unsided query, so the replacement is expected
        // to keep it there and return nothing for UP.
        BakedModel model = (state, side, random) -> side == null ? List.of(face) : List.of();
        Item powder = GTReactorItems.item(GTReactorSolid.PALLADIUM_POWDER).get();
        Item plain = new Item(new Item.Properties());
        // Both items get the same model, so the plain item's draw can show that its model was
        // passed through unreplaced.
        minecraft.getItemRenderer().models.put(powder, model);
        minecraft.getItemRenderer().models.put(plain, model);
        List<ItemRenderer.Drawn> drawn = minecraft.getItemRenderer().drawn;
        // drawn is shared with other draws, so entries are read from before onward: before is the
        // powder and before + 1 is the plain item.
        int before = drawn.size();

        new BasinRenderer().renderItem(new PoseStack(), null, 0xF000F0, 0, new ItemStack(powder));
        new BasinRenderer().renderItem(new PoseStack(), null, 0xF000F0, 0, new ItemStack(plain));
        ItemRenderer.Drawn pile = drawn.get(before);
        assertEquals(ItemDisplayContext.GROUND, pile.context());
        List<BakedQuad> quads = pile.model().getQuads(null, null, RandomSource.create());
        assertEquals(1, quads.size());
        assertEquals(List.of(), pile.model().getQuads(null, Direction.UP, RandomSource.create()));
        TextureAtlasSprite mask = atlas.apply(ResourceLocation.fromNamespaceAndPath("goldentweaks", "item/powder/powder_mask"));
        assertSame(mask, quads.get(0).getSprite());
        assertEquals(1, quads.get(0).getTintIndex(), "tinted by the solid's colour");
        // Vertex 1 started at the template's U1 and must now sit at the mask's U1, and vertex 3's
        // V moves from the template's V1 to the mask's V1 the same way, so the UVs were remapped
        // from one sprite to the other.
        assertEquals(mask.getU1(), Float.intBitsToFloat(quads.get(0).getVertices()[8 + 4]), 1.0E-6F);
        assertEquals(mask.getV1(), Float.intBitsToFloat(quads.get(0).getVertices()[24 + 5]), 1.0E-6F);
        // The original vertices array is checked as well, so the rewrite must not write into the
        // template quad's array.
        assertEquals(template.getU1(), Float.intBitsToFloat(vertices[8 + 4]), "the template quad is left as it was");
        assertSame(model, drawn.get(before + 1).model(), "any other item is drawn with its own model");
    }
}
