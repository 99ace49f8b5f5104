/*
 * Checks compatibility tweaks for several smaller mods by driving each mod's entry points
 * directly. The tests post NeoForge events on the global bus, call block entity and helper
 * methods, and assert on the state those calls leave behind. A ServerLevel per test instance
 * serves as the server side, while tests that need a client side build their own Level(true),
 * which is how the basket and steambox cases tell the two sides apart. StandInLauncher.launch runs
 * once before all tests, so registries, creative tab contents and client fluid extensions can be
 * read.
 */
package net.briroza.skina.goldentweaks.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import com.fidtest.block.entity.SteamboxBlockEntity;
import com.flavor_immersed_daily_argo.entity.Mouse;
import com.flavor_immersed_daily_argo.herding.AnimalSpawning;
import com.gametechbc.traveloptics.entity.SummonedMob;
import com.github.ysbbbbbb.kaleidoscopecookery.blockentity.decoration.FruitBasketBlockEntity;
import com.github.ysbbbbbb.kaleidoscopecookery.crafting.soupbase.SoupBaseManager;
import com.google.gson.JsonParser;
import com.miophas.singularity_iteration.common.block.crop.enriched.UraniumRichCrop;
import com.miophas.singularity_iteration.common.effect.mio_icif_effects;

import io.redspace.ironsspellbooks.api.events.SpellSummonEvent;
import me.sorihiko.dango.DangoClient;
import me.sorihiko.dango.module.impls.music.DynamicIslandModule;
import me.sorihiko.dango.music.MusicPlayer;
import me.sorihiko.dango.ui.LayoutBounds;
import net.briroza.skina.goldentweaks.compat.continuity.GTBlockStateModelLookup;
import net.briroza.skina.goldentweaks.compat.flavorimmerseddailyargo.GTLootDiscoveryData;
import net.briroza.skina.goldentweaks.compat.neoguanniao.client.BirdAnimationBridge;
import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.briroza.skina.neoguanniao.content.bird.core.AbstractBirdEntity;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The smaller mods: Continuity, DangoMusic, Kaleidoscope, FID and Argo, TravelOptics and neoguanniao. */
class SmallModsCompatTest {
    /**
     * JUnit's default lifecycle gives each test method a new instance, so each test starts with
     * its own ServerLevel.
     */
    private final ServerLevel level = new ServerLevel();

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    @Test
    void aModelLocationLeadsBackToItsBlockStateOnlyByARoundTrip() {
        BooleanProperty lit = BooleanProperty.create("lit");
        // A furnace block with a single boolean lit property is registered, so variant strings can
        // be parsed against it.
        Block furnace = BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("minecraft", "furnace"), new Block(lit));
        ResourceLocation id = ResourceLocation.withDefaultNamespace("furnace");
        // find rebuilds the state from the variant text, so lit=true must give a state whose lit
        // value is true.
        assertEquals(true, GTBlockStateModelLookup.find(new ModelResourceLocation(id, "lit=true")).getValue(lit));
        // Only the block is compared here, so this line checks that the lookup resolves to the
        // furnace, not which lit value it chose.
        assertSame(furnace.defaultBlockState().setValue(lit, false).getBlock(), GTBlockStateModelLookup.find(new ModelResourceLocation(id, "lit=false")).getBlock());
        // A value the property cannot take, a trailing comma and an id with no registered block
        // all give null rather than a partly matched state.
        assertNull(GTBlockStateModelLookup.find(new ModelResourceLocation(id, "lit=maybe")));
        assertNull(GTBlockStateModelLookup.find(new ModelResourceLocation(id, "lit=true,")));
        assertNull(GTBlockStateModelLookup.find(new ModelResourceLocation(ResourceLocation.withDefaultNamespace("nothing"), "")));
    }

    @Test
    void dangoStopsOnLeavingAndStaysOffTheMainMenuWhileItsIslandFollowsTheConfig() {
        // Playing first makes the logout handling visible: the player must be stopped once
        // LoggingOut has been posted.
        MusicPlayer.INSTANCE.play();
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertFalse(MusicPlayer.INSTANCE.isPlaying());
        // nowPlayingDrawn counts main-menu draws, so zero after a call means the main-menu widget
        // is not drawn.
        DangoClient.renderMainMenuNowPlaying();
        assertEquals(0, DangoClient.nowPlayingDrawn);

        DynamicIslandModule island = new DynamicIslandModule();
        DangoClient.INSTANCE.getPlatform().setInMainMenu(true);
        // While the platform reports the main menu, the island lays nothing out and bounds stays
        // null.
        island.render();
        assertNull(island.bounds);
        DangoClient.INSTANCE.getPlatform().setInMainMenu(false);
        island.render();
        // Outside the menu, x = (1280 - 200) * 0.5 = 540 centres the 200-wide box, and y = 18 * 2
        // = 36.
        assertEquals(new LayoutBounds((1280 - 200) * 0.5F, 18 * 2, 200, 40), island.bounds, "top centre, 18 GUI px down at scale 2");
    }

    @Test
    void kaleidoscopeBasketsChangeOnlyOnTheServerAndDuplicateSoupBasesAreSkipped() {
        FruitBasketBlockEntity clientBasket = new FruitBasketBlockEntity(null, BlockPos.ZERO, null);
        clientBasket.setLevel(new Level(true));
        // putOn is tried on a client level first and the basket must stay empty, while the same
        // call on the server level stores one item.
        clientBasket.putOn(new ItemStack(new Item(new Item.Properties())));
        assertTrue(clientBasket.items.isEmpty());
        FruitBasketBlockEntity serverBasket = new FruitBasketBlockEntity(null, BlockPos.ZERO, null);
        serverBasket.setLevel(level);
        serverBasket.putOn(new ItemStack(new Item(new Item.Properties())));
        assertEquals(1, serverBasket.items.size());

        ResourceLocation name = ResourceLocation.fromNamespaceAndPath("kaleidoscope_cookery", "pork_bone");
        var first = (com.github.ysbbbbbb.kaleidoscopecookery.api.recipe.soupbase.ISoupBase) () -> name;
        SoupBaseManager.registerSoupBase(first);
        // A second soup base with the same id is registered, and the manager must keep the first
        // one, compared by identity.
        SoupBaseManager.registerSoupBase(() -> name);
        assertSame(first, SoupBaseManager.getSoupBase(name));
    }

    @Test
    void fidGetsTheTeapotCoverInItsToolsTabAndSteamboxesFillFromTheBottomUp() {
        Item cover = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("flavor_immersed_daily", "teapotcover"));
        // The tools tab's recorded contents must hold the teapot cover item looked up by its id.
        assertTrue(StandInLauncher.TAB_CONTENTS.get(ResourceKey.create(Registries.CREATIVE_MODE_TAB,
                ResourceLocation.fromNamespaceAndPath("flavor_immersed_daily", "fi_dtools"))).stream().anyMatch(stack -> stack.getItem() == cover && cover != null));

        // Boxes sit at y 0, 1 and 3. Adding 20 items through the bottom box fills them upward as 8
        // + 8 + 4, and the whole stack is used up.
        SteamboxBlockEntity bottom = steambox(level, 0);
        SteamboxBlockEntity middle = steambox(level, 1);
        SteamboxBlockEntity top = steambox(level, 3);
        ItemStack buns = new ItemStack(new Item(new Item.Properties()), 20);
        assertEquals(20, bottom.addItems(buns));
        assertEquals(0, buns.getCount());
        assertEquals(java.util.List.of(8, 8, 4), java.util.List.of(bottom.getStored(), middle.getStored(), top.getStored()));
        // On a client level, the same call with boxes at y 0 and 1 stops after the bottom box's 8
        // items.
        SteamboxBlockEntity clientBox = steambox(new Level(true), 0);
        steambox(clientBox.getLevel(), 1);
        assertEquals(8, clientBox.addItems(new ItemStack(new Item(new Item.Properties()), 20)), "the client keeps one layer");
    }

    /**
     * Places a steambox block entity at (0, y, 0) in the given level and returns it. Because the
     * level is passed in, the same helper builds both client and server stacks.
     */
    private static SteamboxBlockEntity steambox(Level level, int y) {
        SteamboxBlockEntity box = new SteamboxBlockEntity(null, new BlockPos(0, y, 0), null);
        level.setBlockEntity(box);
        return box;
    }

    @Test
    void argoAquaticSpawnsFollowTheChanceAndMiceEatingUraniumGetRadiation() {
        // Only the difference in the spawn count is checked. Of the two attempts, the first at the
        // current chance and the second at 0.0, exactly one must spawn, so the call at 0.0 adds
        // none.
        int spawns = AnimalSpawning.waterSpawns;
        AnimalSpawning.trySpawnWater(level, new ServerPlayer(level), true);
        GoldenTweaksCommonConfig.ARGO_AQUATIC_SPAWN_CHANCE.set(0.0);
        AnimalSpawning.trySpawnWater(level, new ServerPlayer(level), true);
        // The chance is left at 1.0 when this test ends.
        GoldenTweaksCommonConfig.ARGO_AQUATIC_SPAWN_CHANCE.set(1.0);
        assertEquals(spawns + 1, AnimalSpawning.waterSpawns);

        BlockPos crop = new BlockPos(1, 64, 1);
        level.setBlockAndUpdate(crop, new UraniumRichCrop().defaultBlockState());
        Mouse mouse = new Mouse(level);
        // Eating at a position without the uranium crop gives no effect, while eating the crop
        // gives radiation with a duration of 3600.
        mouse.startEating(new BlockPos(2, 64, 2));
        assertTrue(mouse.effects.isEmpty());
        mouse.startEating(crop);
        assertSame(mio_icif_effects.RADIATION, mouse.effects.getFirst().getEffect());
        assertEquals(3600, mouse.effects.getFirst().duration());

        // The client extension for the Argo waterwheel water reuses the vanilla still-water
        // texture.
        IClientFluidTypeExtensions water = RegisterClientExtensionsEvent.FLUID_TYPES.get(
                NeoForgeRegistries.FLUID_TYPES.get(ResourceLocation.fromNamespaceAndPath("flavor_immersed_daily_argo", "waterwheel_water")));
        assertEquals(ResourceLocation.withDefaultNamespace("block/water_still"), water.getStillTexture());
        // The tint getter returns 0x6A7039, and the tint comes back with full alpha added, as
        // 0xFF6A7039.
        assertEquals(0xFF6A7039, water.getTintColor(null, pos -> 0x6A7039, crop), "the swamp's water tint");

        // compact drops the empty functions array and keeps the type field, so the two JSON trees
        // compare equal.
        assertEquals(Map.of("t", JsonParser.parseString("{\"type\":\"x\"}")),
                GTLootDiscoveryData.compact(Map.of("t", JsonParser.parseString("{\"type\":\"x\",\"functions\":[]}"))));
    }

    @Test
    void travelOpticsSummonsSpareTheirSummonerAndOwnerlessOnesAreDropped() {
        ServerPlayer caster = new ServerPlayer(level);
        SummonedMob summon = new SummonedMob(level);
        summon.setSummoner(caster);
        Mob stranger = new Mob(level);
        // A summon's target change to its own summoner is cleared to null, while a stranger is
        // kept as the new target.
        assertNull(NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(summon, caster)).getNewAboutToBeSetTarget());
        assertSame(stranger, NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(summon, stranger)).getNewAboutToBeSetTarget());
        // Damage the summon deals to its summoner is cancelled, while the same damage to a
        // stranger goes through.
        assertTrue(NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(caster, new DamageSource(summon, summon))).isCanceled());
        assertFalse(NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(stranger, new DamageSource(summon, summon))).isCanceled());

        SummonedMob stray = new SummonedMob(level);
        // A summon that joins the level with no summoner set, and with no summon event before it,
        // is removed.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(stray, level));
        assertTrue(stray.isRemoved());
        SummonedMob captured = new SummonedMob(level);
        // SpellSummonEvent is posted before the join, so the summon is not removed as ownerless
        // when it joins. The later cancelled damage shows the caster counts as its owner.
        NeoForge.EVENT_BUS.post(new SpellSummonEvent<>(caster, captured));
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(captured, level));
        assertFalse(captured.isRemoved());
        assertTrue(NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(caster, new DamageSource(captured, captured))).isCanceled());
    }

    @Test
    void birdsAdvanceTheirOwnCarriedPreview() {
        // Sparrow is a local class so it can pass this test's level to AbstractBirdEntity's
        // constructor.
        class Sparrow extends AbstractBirdEntity<Sparrow> {
            Sparrow() {
                super(level);
            }
        }
        Sparrow bird = new Sparrow();
        // tickPreview returns true and stores the tick in previewTime only for birds; a plain Mob
        // gets false.
        assertTrue(BirdAnimationBridge.tickPreview(bird, 42));
        assertEquals(42, bird.previewTime);
        assertFalse(BirdAnimationBridge.tickPreview(new Mob(level), 42));
    }
}
