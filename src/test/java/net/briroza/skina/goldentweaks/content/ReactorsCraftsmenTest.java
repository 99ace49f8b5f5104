/*
 * Checks the reactor and craftsmen content after StandInLauncher.launch has registered it: reactor
 * solid items and their lookup, the fluid set made for each fluid material, the order of both
 * creative tabs, per-layer item tints read from StandInLauncher.ITEM_COLORS, and the glow drawn
 * behind some GUI icons. Items are looked up by goldentweaks path through the built-in registry,
 * and tab contents are read from StandInLauncher.TAB_CONTENTS by tab key. The craftsmen test
 * registers an extra item into the shared registry, so it rebuilds that tab itself rather than
 * reading the recorded contents again.
 */
package net.briroza.skina.goldentweaks.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.blaze3d.vertex.BufferBuilder;

import net.briroza.skina.goldentweaks.content.craftsmen.GTCraftsmenCreativeTabs;
import net.briroza.skina.goldentweaks.content.craftsmen.GTCraftsmenItems;
import net.briroza.skina.goldentweaks.content.reactors.GTReactorFluids;
import net.briroza.skina.goldentweaks.content.reactors.GTReactorItems;
import net.briroza.skina.goldentweaks.content.reactors.GTReactorMaterial;
import net.briroza.skina.goldentweaks.content.reactors.GTReactorSolid;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.LiquidBlock;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Reactor solids, fluids and tab, craftsmen parts and tab, their colours and the GUI glow, as the start registers them. */
class ReactorsCraftsmenTest {
    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    private static Item item(String path) {
        // The tests rely on this returning null for an id that was never registered, as the
        // ethanol bucket check shows.
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("goldentweaks", path));
    }

    private static List<ItemStack> tab(String path) {
        return StandInLauncher.TAB_CONTENTS.get(ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.fromNamespaceAndPath("goldentweaks", path)));
    }

    @Test
    void solidsAreItemsFoundBackBySolidFor() {
        Item krf = item("krf_photoresist");
        assertSame(GTReactorItems.item(GTReactorSolid.KRF_PHOTORESIST).get(), krf);
        // solidFor maps a registered solid item back to its enum value; the craftsmen plate is no
        // reactor solid and maps to null.
        assertEquals(GTReactorSolid.KRF_PHOTORESIST, GTReactorItems.solidFor(krf));
        assertNull(GTReactorItems.solidFor(item("ldpe_plate")));
    }

    @Test
    void eachFluidMaterialGetsTypeSourceFlowingBlockAndBucketLinkedTogether() {
        BucketItem bucket = (BucketItem) item("benzene_bucket");
        // The bucket's content field is the source fluid; the other fluid, block and bucket
        // lookups below must all reach the same objects from it.
        BaseFlowingFluid source = (BaseFlowingFluid) bucket.content;
        assertSame(GTReactorFluids.bucket(GTReactorMaterial.BENZENE).get(), bucket);
        assertTrue(source.isSource());
        assertSame(source.getFlowing(), BuiltInRegistries.FLUID.get(ResourceLocation.fromNamespaceAndPath("goldentweaks", "flowing_benzene")));
        assertSame(bucket, source.getBucket());
        assertSame(source, ((LiquidBlock) BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("goldentweaks", "benzene"))).fluid);
        assertSame(GTReactorFluids.fluidType(GTReactorMaterial.BENZENE).get(), source.getFluidType());
        assertNull(item("ethanol_bucket"), "a material without a fluid gets none");
    }

    @Test
    void reactorTabListsTheColourGroupsThenTheOtherSolidsThenTheBuckets() {
        List<ItemStack> entries = tab("reactors");
        // The full reactor tab holds 489 stacks.
        assertEquals(489, entries.size());
        assertSame(item("ziegler_natta_catalyst"), entries.get(0).getItem());
        // The red group fills indices 0 to 12, so the first yellow entry sits at 13.
        assertSame(item("g_i_line_photoresist"), entries.get(13).getItem(), "yellow after the 13 red");
        // The colour groups take indices 0 to 83, 84 entries in all, before the ungrouped solids
        // begin.
        assertSame(item("sodium_hydride"), entries.get(84).getItem(), "the first solid of no group");
        // The ungrouped solids fill indices 84 to 151, and the benzene bucket sits at 152.
        assertSame(item("benzene_bucket"), entries.get(152).getItem());
    }

    @Test
    void craftsmenTabListsMekanismsHdpeWhereRegisteredThenTheParts() {
        List<ItemStack> entries = tab("craftsmen");
        // 247 stacks recorded at launch, with the HDPE nugget first and the silicone rubber nugget
        // last at index 246.
        assertEquals(247, entries.size(), "Mekanism's own HDPE items are not registered in the host");
        assertSame(GTCraftsmenItems.HDPE_NUGGET.get(), entries.get(0).getItem());
        assertSame(item("ldpe_plate"), entries.get(1).getItem());
        assertSame(item("silicone_rubber_nugget"), entries.get(246).getItem());

        // Registers Mekanism's sheet into the shared registry now; the recorded contents above
        // were taken before it existed.
        Item sheet = BuiltInRegistries.ITEM.register(ResourceLocation.parse("mekanism:hdpe_sheet"), new Item(new Item.Properties()));
        CreativeModeTab craftsmen = GTCraftsmenCreativeTabs.CRAFTSMEN_TAB.get();
        // The tab is rebuilt by hand so its display items pick up the newly registered sheet.
        craftsmen.buildContents(new CreativeModeTab.ItemDisplayParameters(FeatureFlags.DEFAULT_FLAGS, false));
        // The sheet now comes first and pushes the nugget to index 1.
        assertSame(sheet, craftsmen.getDisplayItems().get(0).getItem());
        assertSame(GTCraftsmenItems.HDPE_NUGGET.get(), craftsmen.getDisplayItems().get(1).getItem());
        assertSame(item("ldpe_plate"), craftsmen.getIconItem().getItem());
    }

    @Test
    void clientTintsPartsFibersSolidsAndBucketsPerLayer() {
        // The plate is tinted on layer 0 only; -1, all bits set, is what the second layer gets.
        assertEquals(0xFFE0E0E0, color("ldpe_plate", 0));
        assertEquals(-1, color("ldpe_plate", 1));
        // Kevlar fibre carries a tint on both layers.
        assertEquals(0xFFFFDD3F, color("kevlar_fiber", 0), "the coil");
        assertEquals(0xFFEDEF2A, color("kevlar_fiber", 1));
        // Iodine is the reverse of the plate: layer 0 gets -1 and layer 1 the tint.
        assertEquals(-1, color("iodine", 0));
        assertEquals(0xFF1E001E, color("iodine", 1));
        // Layer 1 of a bucket takes its fluid's tint.
        assertEquals(0xFF111111, color("benzene_bucket", 1), "the fluid's own tint");
        IClientFluidTypeExtensions benzene = IClientFluidTypeExtensions.of(GTReactorFluids.fluidType(GTReactorMaterial.BENZENE).get());
        assertEquals("mekanism:liquid/liquid_flow", benzene.getFlowingTexture().toString());
    }

    private static int color(String path, int layer) {
        return StandInLauncher.ITEM_COLORS.getColor(new ItemStack(item(path)), layer);
    }

    @Test
    void haloSolidsGetAGlowQueuedBehindTheirGuiIcon() {
        GuiGraphics graphics = new GuiGraphics();
        graphics.renderItem(new ItemStack(item("ldpe_plate")), 0, 0);
        // The plate has no glow, so nothing is queued in the buffer source.
        assertTrue(graphics.bufferSource().buffers.isEmpty());

        graphics.renderItem(new ItemStack(item("krf_photoresist")), 20, 40);
        // The first and only buffer queued is the glow for the photoresist icon at (20, 40).
        BufferBuilder glow = graphics.bufferSource().buffers.values().iterator().next();
        assertEquals("goldentweaks_item_glow", graphics.bufferSource().buffers.keySet().iterator().next().toString());
        // 24 × 3 + 10 × 9 = 72 + 90 = 162 vertex positions.
        assertEquals(24 * 3 + 10 * 9, glow.positions.size(), "a disc of 24 wedges and ten three-triangle petals");
        assertEquals(0x60F5D86A, glow.colors.get(0), "the disc core");
        // 28 is 20 + 8, the centre of a 16-pixel icon drawn at x 20.
        assertEquals(28, glow.positions.get(0).x());
        assertEquals(0, glow.positions.get(0).z(), "behind the icon, drawn at z 150");
        // drawnItems holds both icons in draw order, so index 1 is the photoresist.
        assertEquals(150, graphics.drawnItems.get(1).z());
    }
}
