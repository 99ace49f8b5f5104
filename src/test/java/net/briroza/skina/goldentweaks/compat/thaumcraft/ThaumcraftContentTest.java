/*
 * Checks GT's data-driven Thaumcraft content: what a server start registers (aspects, phials,
 * research, recipes, item and entity aspects, rift recipes), how reloads and client logins replace
 * it, the crucible-recipe and item-aspect caches, aspect drawing and naming, and the EMI handlers.
 * All tests share global registries such as ThaumcraftApi's recipe list, ResearchCategories and
 * ItemAspectRegistry. Several tests therefore undo their changes in finally blocks, and the class
 * reloads the server's data when it ends. gtRecipes is the common probe for which GT recipes are
 * registered.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.VanillaEmiRecipeCategories;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.registry.StandInEmiPlugins;
import dev.nolij.toomanyrecipeviewers.impl.ingredient.TMRVStack;

import net.briroza.skina.goldentweaks.compat.thaumichorizons.GTRiftRecipe;
import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.CrucibleRecipe;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchItem;
import thaumcraft.api.research.ResearchPage;
import thaumcraft.client.gui.AspectGuiRenderer;
import thaumcraft.common.aspects.ItemAspectRegistry;
import thaumcraft.common.items.EssentiaPhials;
import thaumcraft.common.lib.crafting.ThaumcraftCraftingManager;
import thaumcraft.common.menu.ArcaneWorkbenchMenu;
import thaumcraft.common.registry.TCMenuTypes;
import thaumcraft.common.research.TCResearchManager;
import thaumicenergistics.init.ModMenuTypes;

/** GT's data-driven Thaumcraft content: loaded at server start and client login, cached, drawn and shown in EMI. */
class ThaumcraftContentTest {
    /**
     * Class-name prefix of GT's recipe classes; cutting it off leaves a short name, so
     * GTArcaneRecipe in this package becomes ArcaneRecipe.
     */
    private static final String GT = "net.briroza.skina.goldentweaks.compat.thaumcraft.GT";

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    /**
     * Runs once after all tests and reloads GT data from the server's own packs, replacing what
     * the temporary pack in reloadingReplacesTheContentAndSkipsBadFiles loaded.
     */
    @AfterAll
    static void reloadShippedData() {
        GTThaumcraftRecipeLoader.loadClientData(StandInLauncher.server.getResourceManager());
    }

    /**
     * Lists the short names of every registered GT recipe. Sorting makes the result independent of
     * registration order and puts duplicates side by side, so two GT arcane recipes give
     * ArcaneRecipe, ArcaneRecipe.
     */
    private static List<String> gtRecipes() {
        return ThaumcraftApi.getCraftingRecipes().stream().map(recipe -> recipe.getClass().getName())
                .filter(name -> name.startsWith(GT)).map(name -> name.substring(GT.length())).sorted().toList();
    }

    @Test
    void serverStartLoadsAspectsPhialsCategoriesRecipesResearchAndRiftsThenItemAndEntityAspects() {
        Aspect cosmos = Aspect.getAspect("cosmos");
        // The cosmos aspect loaded from data is made of AIR and ORDER, is marked cosmic and gets a
        // phial variant.
        assertEquals(List.of(Aspect.AIR, Aspect.ORDER), cosmos.components());
        assertTrue(GTAspectEntry.isCosmic("cosmos"));
        assertTrue(EssentiaPhials.variants().contains(cosmos));
        assertEquals("goldentweaks", ResearchCategories.getResearch("gt_cosmos").category());
        assertTrue(ResearchCategories.getCategory("goldentweaks") != null);
        // The shipped data yields exactly one arcane, one crucible and one infusion recipe.
        assertEquals(List.of("ArcaneRecipe", "CrucibleRecipe", "InfusionRecipe"), gtRecipes());
        List<ResearchPage> pages = ResearchCategories.getResearch("gt_cosmos").getPages();
        assertEquals("research.goldentweaks.gt_cosmos", pages.get(0).text());
        // One text page plus one page for each of the three GT recipes gives 4.
        assertEquals(4, pages.size(), "its text, then a page per recipe");
        // Item and entity aspect data can name the new aspect: the nether star carries 8 cosmos
        // and the ender dragon 20.
        assertEquals(8, ItemAspectRegistry.getObjectTags(new ItemStack(Items.NETHER_STAR)).getAmount(cosmos));
        assertEquals(20, ThaumcraftApi.getEntityTags("minecraft:ender_dragon").getAmount(cosmos));
        assertSame(Items.NETHER_STAR, GTRiftRecipe.all().get(0).output().getItem());
    }

    @Test
    void reloadingReplacesTheContentAndSkipsBadFiles(@TempDir Path pack) throws Exception {
        // A research entry that is not GT's own, for the arcane file to attach its page to.
        ResearchItem alchemy = new ResearchItem("ALCHEMY", "ALCHEMY");
        ResearchCategories.addResearch(alchemy);
        Path arcane = Files.createDirectories(pack.resolve("data/gt_test/gt_thaumcraft/arcane"));
        Files.writeString(arcane.resolve("stick.json"), "{\"research\": \"ALCHEMY\", \"ingredients\": [\"minecraft:stick\"], \"output\": \"minecraft:diamond\"}");
        // bad.json names the unregistered item gt_test:none; the loader must skip that file and
        // still load stick.json.
        Files.writeString(arcane.resolve("bad.json"), "{\"research\": \"ALCHEMY\", \"ingredients\": [\"gt_test:none\"], \"output\": \"minecraft:diamond\"}");
        // The temporary pack is added after the server's packs, so the shipped GT data loads
        // alongside it.
        List<PackResources> packs = new ArrayList<>(StandInLauncher.server.getResourceManager().listPacks().toList());
        packs.add(new PathPackResources(new PackLocationInfo("test", Component.literal("test"), PackSource.DEFAULT, Optional.empty()), pack));
        ResourceManager resources = new MultiPackResourceManager(PackType.SERVER_DATA, packs);
        // Loading twice must replace rather than add. The result is one extra ArcaneRecipe from
        // stick.json, while ALCHEMY keeps a single GT page and gt_cosmos keeps its 4 pages.
        GTThaumcraftRecipeLoader.loadClientData(resources);
        GTThaumcraftRecipeLoader.loadClientData(resources);
        assertEquals(List.of("ArcaneRecipe", "ArcaneRecipe", "CrucibleRecipe", "InfusionRecipe"), gtRecipes());
        assertEquals(1, alchemy.getPages().size(), "Thaumcraft's own entry gets its GT page once");
        assertEquals(4, ResearchCategories.getResearch("gt_cosmos").getPages().size());
    }

    @Test
    void loginToARemoteServerReloadsFromTheClientsPacksWhileSingleplayerOnlyClearsTheAspectCache() {
        ItemStack star = new ItemStack(Items.NETHER_STAR);
        // The first lookup fills the cache, so the FIRE tag registered next is not seen until the
        // cache is cleared.
        ItemAspectRegistry.getObjectTags(star);
        ItemAspectRegistry.registerObjectTag(Items.NETHER_STAR, new AspectList().add(Aspect.FIRE, 1));
        assertEquals(0, ItemAspectRegistry.getObjectTags(star).getAmount(Aspect.FIRE), "the cached aspects are answered");
        // With singleplayerServer set, a login only clears the aspect cache, after which FIRE 1 is
        // read.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(null));
        assertEquals(1, ItemAspectRegistry.getObjectTags(star).getAmount(Aspect.FIRE), "the login cleared the cache");

        // Removing GT's arcane recipes and clearing singleplayerServer makes the next login count
        // as remote, which reloads the content from the client's packs. The finally block restores
        // the server so later tests see a singleplayer client.
        ThaumcraftApi.getCraftingRecipes().removeIf(recipe -> recipe instanceof GTArcaneRecipe);
        Minecraft.getInstance().singleplayerServer = null;
        try {
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(null));
        } finally {
            Minecraft.getInstance().singleplayerServer = StandInLauncher.server;
        }
        // The reload brought the arcane recipe back, and the star reports its shipped 8 cosmos
        // again.
        assertEquals(List.of("ArcaneRecipe", "CrucibleRecipe", "InfusionRecipe"), gtRecipes());
        assertEquals(8, ItemAspectRegistry.getObjectTags(star).getAmount(Aspect.getAspect("cosmos")));
    }

    @Test
    void crucibleLookupsAreCachedButStillNeedTheResearchAndTheAspects() {
        ServerPlayer player = new ServerPlayer(new ServerLevel(StandInLauncher.server, Level.OVERWORLD));
        AspectList cosmos = new AspectList().add(Aspect.getAspect("cosmos"), 16);
        ItemStack diamond = new ItemStack(Items.DIAMOND);
        // A new player has not completed gt_cosmos, so even 16 cosmos and a diamond catalyst match
        // nothing.
        assertNull(ThaumcraftCraftingManager.findMatchingCrucibleRecipe(player, cosmos, diamond), "not researched");
        TCResearchManager.complete(player, "gt_cosmos");
        CrucibleRecipe found = ThaumcraftCraftingManager.findMatchingCrucibleRecipe(player, cosmos, diamond);
        assertInstanceOf(GTCrucibleRecipe.class, found);
        // With the found recipe gone from the global list, the next hit can only come from the
        // cache. The finally block puts the recipe back after restoring the config.
        ThaumcraftApi.getCraftingRecipes().remove(found);
        try {
            assertSame(found, ThaumcraftCraftingManager.findMatchingCrucibleRecipe(player, cosmos, diamond), "from the cache");
            // A second player without the research gets null even though the recipe is cached.
            assertNull(ThaumcraftCraftingManager.findMatchingCrucibleRecipe(new ServerPlayer(new ServerLevel(StandInLauncher.server,
                    Level.OVERWORLD)), cosmos, diamond), "a cached recipe still needs the research");
            // With the cache off, the lookup scans the list, where the recipe is missing.
            GoldenTweaksCommonConfig.TC_CRUCIBLE_RECIPE_CACHE.set(false);
            assertNull(ThaumcraftCraftingManager.findMatchingCrucibleRecipe(player, cosmos, diamond));
        } finally {
            GoldenTweaksCommonConfig.TC_CRUCIBLE_RECIPE_CACHE.set(true);
            ThaumcraftApi.getCraftingRecipes().add(found);
        }
    }

    @Test
    void aServerStartOverOtherDataEmptiesTheCrucibleAndAspectCaches(@TempDir Path pack) throws Exception {
        ServerPlayer player = new ServerPlayer(new ServerLevel(StandInLauncher.server, Level.OVERWORLD));
        TCResearchManager.complete(player, "gt_cosmos");
        AspectList contents = new AspectList().add(Aspect.getAspect("cosmos"), 16).add(Aspect.AIR, 16);
        ItemStack diamond = new ItemStack(Items.DIAMOND);
        ItemStack star = new ItemStack(Items.NETHER_STAR);
        // These lookups fill the crucible and aspect caches with the shipped answers: a nether
        // star and 4 ORDER.
        assertSame(Items.NETHER_STAR, ThaumcraftCraftingManager.findMatchingCrucibleRecipe(player, contents, diamond).getRecipeOutput().getItem());
        assertEquals(4, ItemAspectRegistry.getObjectTags(star).getAmount(Aspect.ORDER));
        Path data = pack.resolve("data/goldentweaks/gt_thaumcraft");
        // Writes a crucible recipe on the same research and catalyst that needs 16 aer and outputs
        // an ender pearl, plus an item-aspect file giving the nether star 2 ordo.
        Files.writeString(Files.createDirectories(data.resolve("crucible")).resolve("nether_star.json"),
                "{\"research\": \"gt_cosmos\", \"catalyst\": \"minecraft:diamond\", \"aspects\": {\"aer\": 16}, \"output\": \"minecraft:ender_pearl\"}");
        Files.writeString(Files.createDirectories(data.resolve("item_aspects")).resolve("nether_star.json"),
                "{\"item\": \"minecraft:nether_star\", \"aspects\": {\"ordo\": 2}}");
        try {
            // After a server start on this pack, both lookups return the new data, so the start
            // emptied both caches. The finally block starts the server again without the pack.
            StandInLauncher.startServer(pack);
            assertSame(Items.ENDER_PEARL, ThaumcraftCraftingManager.findMatchingCrucibleRecipe(player, contents, diamond).getRecipeOutput().getItem());
            assertEquals(2, ItemAspectRegistry.getObjectTags(star).getAmount(Aspect.ORDER));
        } finally {
            StandInLauncher.startServer();
        }
    }

    @Test
    void aspectsAreDrawnNamedAndBridgedToViewerStacks() {
        GuiGraphics graphics = new GuiGraphics();
        // DRAWN is a static list, so it is cleared before counting what this test draws.
        AspectGuiRenderer.DRAWN.clear();
        // cosmos is drawn as its item through graphics, and aer through AspectGuiRenderer at its
        // position with size 16. An unknown tag draws nothing and returns false, so DRAWN ends up
        // holding only the aer entry.
        assertTrue(GTAspectIcons.draw(graphics, "cosmos", 1, 2));
        assertTrue(GTAspectIcons.draw(graphics, "aer", 3, 4));
        assertFalse(GTAspectIcons.draw(graphics, "nothing", 0, 0));
        assertSame(Items.NETHER_STAR, graphics.drawnItems.get(0).stack().getItem(), "the cosmic aspect shows its item");
        assertEquals(List.of(new AspectGuiRenderer.Drawn(Aspect.AIR, 3, 4, 16)), AspectGuiRenderer.DRAWN);
        // aer's name uses the key tc.aspect.aer, and an unknown tag has no name.
        assertEquals("tc.aspect.aer", GTAspectNames.of("aer").getString());
        assertNull(GTAspectNames.of("nothing"));

        // stackFor and tagOf convert both ways between aspect tags and viewer stacks; a plain item
        // stack or an unknown tag gives null.
        TMRVStack<?> ignis = assertInstanceOf(TMRVStack.class, GTScexAspectBridge.stackFor("ignis"));
        assertEquals("ignis", GTScexAspectBridge.tagOf(ignis));
        assertNull(GTScexAspectBridge.tagOf(EmiStack.of(new ItemStack(Items.STICK))));
        assertNull(GTScexAspectBridge.stackFor("nothing"));
    }

    @Test
    void emiFillsBothArcaneGridsAndShowsTheRiftRecipes() {
        StandInEmiPlugins emi = StandInEmiPlugins.loaded;
        // The first handler EMI holds for the arcane workbench menu type.
        @SuppressWarnings("unchecked")
        StandardRecipeHandler<ArcaneWorkbenchMenu> bench = (StandardRecipeHandler<ArcaneWorkbenchMenu>) emi.recipeHandlers
                .get(TCMenuTypes.ARCANE_WORKBENCH.get()).get(0);
        // The menu gets a 15-slot container. Its crafting grid is menu slots 1 to 9, and the 45
        // input sources are those 9 plus 36 slots of the player's inventory.
        ArcaneWorkbenchMenu menu = new ArcaneWorkbenchMenu(1, new ServerPlayer(new ServerLevel(StandInLauncher.server, Level.OVERWORLD)),
                new SimpleContainer(15));
        assertEquals(menu.slots.subList(1, 10), bench.getCraftingSlots(menu));
        assertEquals(45, bench.getInputSources(menu).size(), "the grid and the player's inventory");
        // The arcane crafting terminal's menu type also has a handler.
        assertTrue(emi.recipeHandlers.containsKey(ModMenuTypes.ARCANE_CRAFTING_TERMINAL.get()));

        // The first EMI recipe whose category id path is rift, with an ender pearl in and a nether
        // star out.
        EmiRecipe rift = emi.recipes.stream().filter(recipe -> recipe.getCategory().getId().getPath().equals("rift")).findFirst().orElseThrow();
        assertSame(Items.ENDER_PEARL, ((EmiStack) rift.getInputs().get(0)).getItemStack().getItem());
        assertSame(Items.NETHER_STAR, rift.getOutputs().get(0).getItemStack().getItem());
        // The bench handler refuses the rift recipe but accepts a bare recipe whose only set
        // property is the vanilla crafting category.
        assertFalse(bench.supportsRecipe(rift));
        assertTrue(bench.supportsRecipe(new EmiRecipe() {
            public dev.emi.emi.api.recipe.EmiRecipeCategory getCategory() { return VanillaEmiRecipeCategories.CRAFTING; }
            public net.minecraft.resources.ResourceLocation getId() { return null; }
            public List<dev.emi.emi.api.stack.EmiIngredient> getInputs() { return List.of(); }
            public List<EmiStack> getOutputs() { return List.of(); }
            public int getDisplayWidth() { return 0; }
            public int getDisplayHeight() { return 0; }
            public void addWidgets(dev.emi.emi.api.widget.WidgetHolder widgets) { }
        }));
    }
}
