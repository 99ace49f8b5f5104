package net.briroza.skina.goldentweaks.compat.astralsorcery;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import hellfirepvp.astralsorcery.client.effect.EntityVisualFX;
import hellfirepvp.astralsorcery.client.effect.vfx.VFXFocalLightBeam;
import hellfirepvp.astralsorcery.common.CommonProxy;
import hellfirepvp.astralsorcery.common.component.AstrolabeAngleComponent;
import hellfirepvp.astralsorcery.common.constellation.BaseConstellation;
import hellfirepvp.astralsorcery.common.data.sync.SyncDataManager;
import hellfirepvp.astralsorcery.common.data.sync.server.FocalPointSyncData;
import hellfirepvp.astralsorcery.common.focal.FocalPointManager;
import hellfirepvp.astralsorcery.common.focal.node.FocalPointNode;
import hellfirepvp.astralsorcery.common.lib.types.SyncDataTypesAS;
import hellfirepvp.astralsorcery.common.perk.PerkLevelManager;

import net.briroza.skina.goldentweaks.TestWorld;
import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Astral Sorcery: perk cap and curve, the focal column, focal beam and node fixes, the creative tab on a server. */
class AstralSorceryTest {
    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    @Test
    void perkCapIsTheLargerOfBothConfigsAndTheSmoothCurveIsOptional() {
        // Both config values are reset in finally, so a failed assertion cannot leak a cap or
        // curve into other tests.
        try {
            GoldenTweaksCommonConfig.ASTRAL_SORCERY_PERK_POINT_CAP.set(100);
            // A configured cap of 100 is above Astral Sorcery's own cap of 30, so 100 wins.
            assertEquals(100, levels().getLevelCap());
            GoldenTweaksCommonConfig.ASTRAL_SORCERY_PERK_POINT_CAP.set(10);
            PerkLevelManager levels = levels();
            assertEquals(30, levels.getLevelCap(), "Astral Sorcery's own cap stays");
            // The default curve gives 150, 450 and 900, which is 150 times 1, 3 and 6.
            assertEquals(List.of(150L, 450L, 900L), List.of(levels.getExpForLevel(1), levels.getExpForLevel(2), levels.getExpForLevel(3)));
            GoldenTweaksCommonConfig.ASTRAL_SORCERY_SMOOTH_PERK_CURVE.set(true);
            // A new manager is built so that initializeServerLevels runs under the smooth setting,
            // which gives 1, 4 and 9, the squares of the level.
            levels = levels();
            assertEquals(List.of(1L, 4L, 9L), List.of(levels.getExpForLevel(1), levels.getExpForLevel(2), levels.getExpForLevel(3)));
        } finally {
            GoldenTweaksCommonConfig.ASTRAL_SORCERY_PERK_POINT_CAP.set(0);
            GoldenTweaksCommonConfig.ASTRAL_SORCERY_SMOOTH_PERK_CURVE.set(false);
        }
    }

    /**
     * Builds a manager and runs its server-side level setup, so the cap and curve reflect the
     * config at call time.
     */
    static PerkLevelManager levels() {
        PerkLevelManager manager = new PerkLevelManager();
        manager.initializeServerLevels();
        return manager;
    }

    @Test
    void focalColumnIsDrawnAtNightOverNearbyNodes() {
        ClientLevel level = new ClientLevel();
        LocalPlayer player = new LocalPlayer(level);
        player.setPos(0, 70, 0);
        // A node at block 24, 80, 0, about 24 blocks east of a player standing at the origin.
        SyncDataManager.getInstance().getClientData(SyncDataTypesAS.FOCAL_POINT)
                .addNode(new FocalPointNode(Level.OVERWORLD, 24, 0, new BlockPos(24, 80, 0)));
        MultiBufferSource.BufferSource buffers = Minecraft.getInstance().renderBuffers().bufferSource();
        // Cleared so that only vertices from this test are counted.
        buffers.drawn.clear();
        TestWorld.with(level, player, null, () -> {
            render();
            // The level starts by day, so nothing is drawn into the lightning render type.
            assertEquals(null, buffers.drawn.get(RenderType.lightning()), "not by day");
            // Day time 18000 is midnight in Minecraft's day cycle.
            level.setDayTime(18000);
            render();
            List<MultiBufferSource.Vertex> vertices = buffers.drawn.get(RenderType.lightning());
            assertEquals(16, vertices.size(), "two crossed planes, both sides");
            // 24.5 blocks off: fade 1 - 24.5/96, times 0.6 without an astrolabe, as 0-255.
            assertTrue(vertices.stream().allMatch(v -> v.alpha() == 113 && v.red() == 235), vertices.toString());
            // The camera at y 70 sees the column from 20 below the surface (64) to 90 above.
            assertEquals(List.of(-26.0F, 84.0F), vertices.stream().map(MultiBufferSource.Vertex::y).distinct().sorted().toList());
        });
    }

    /**
     * Posts the sky and particle stages with one pose stack and camera, then checks that the stack
     * depth is back to zero, so the column rendering pops every push it makes.
     */
    static void render() {
        Camera camera = new Camera();
        camera.setPosition(new Vec3(0, 70, 0));
        PoseStack pose = new PoseStack();
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, pose, camera));
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, pose, camera));
        assertEquals(0, pose.depth());
    }

    @Test
    void astrolabeAndFocalBeamsStayVisible() {
        AstrolabeAngleComponent astrolabe = new AstrolabeAngleComponent();
        // Under the astrolabe, lucerna is still 0.75 visible at a 40 degree angle and fully
        // visible at 0.
        assertEquals(0.75F, astrolabe.getAngleVisibility(new BaseConstellation("lucerna"), 40.0F));
        assertEquals(1.0F, astrolabe.getAngleVisibility(new BaseConstellation("lucerna"), 0.0F));

        VFXFocalLightBeam beam = new VFXFocalLightBeam();
        // This fade would normally dim the beam; the assertions show it is ignored.
        beam.fovDistanceFade = 0.1F;
        beam.setAlphaMultiplier(0.5F);
        // Half of 255 would be about 128, but a visible focal beam is raised to at least 200.
        assertEquals(200, beam.getAlphaI(0), "no view fade, and at least 200");
        beam.setAlphaMultiplier(0.9F);
        // 0.9 of 255 is 229.5, which rounds to 230 and is above the floor, so it is kept.
        assertEquals(230, beam.getAlphaI(0));
        beam.setAlphaMultiplier(0.0F);
        // The floor applies only to a nonzero multiplier.
        assertEquals(0, beam.getAlphaI(0), "a hidden beam stays hidden");
        // A plain effect at 0.5 gives 128 (127.5 rounded), which shows the floor is limited to
        // focal beams.
        assertEquals(128, new EntityVisualFX().setAlphaMultiplier(0.5F).getAlphaI(0), "other effects keep their alpha");
    }

    @Test
    void focalNodesAddedWithoutLoadingAreActiveAndListedAsCopies() {
        ServerLevel level = new ServerLevel();
        FocalPointNode node = new FocalPointNode(Level.OVERWORLD, 5, 5, null);
        // The false flag is the no-loading case in the test name; the sync data must still list
        // the node.
        new FocalPointManager().addNewNode(level, node, false);
        FocalPointSyncData data = SyncDataManager.getInstance().getData(SyncDataTypesAS.FOCAL_POINT);
        List<FocalPointNode> nodes = data.getNodes(Level.OVERWORLD);
        assertTrue(nodes.contains(node));
        // Each getNodes call returns a new list rather than the backing collection.
        assertNotSame(nodes, data.getNodes(Level.OVERWORLD));
        // Because the list being iterated is a copy, loadNode can add nodes during the loop
        // without disturbing the iteration.
        assertDoesNotThrow(() -> data.getNodes(Level.OVERWORLD).forEach(n -> data.loadNode(level, new FocalPointNode(Level.OVERWORLD, 0, 0, null))));
    }

    @Test
    void creativeTabIsFilledOnTheClientOnly() {
        CommonProxy proxy = new CommonProxy();
        BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.TOOLS_AND_UTILITIES);
        try {
            // On a dedicated server, the handler adds nothing to the tab.
            FMLEnvironment.dist = Dist.DEDICATED_SERVER;
            proxy.onBuildCreativeTabContents(event);
            assertEquals(0, event.getEntries().size());
        } finally {
            // Restored to CLIENT so that the call below and later tests run as a client.
            FMLEnvironment.dist = Dist.CLIENT;
        }
        // The same event object is reused; as a client, one entry is added.
        proxy.onBuildCreativeTabContents(event);
        assertEquals(1, event.getEntries().size());
    }
}
