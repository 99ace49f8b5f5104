/*
 * Exercises item pickup end to end. The client's GoldenTweaksClientConfig values reach the
 * server's PickupSettingsManager. The use key, and ticks with the key held, ask for the items the
 * local player looks at. The server then moves them into the player's inventory or refuses, by the
 * sender's own settings. JUnit builds a new instance per test, so each test gets fresh levels and
 * players. connect() ties them together through Minecraft.getInstance() and StandInNetwork, and
 * leave() logs out, releases the key and puts the config and TestWorld state back.
 */
package net.briroza.skina.goldentweaks.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.briroza.skina.goldentweaks.TestWorld;
import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.briroza.skina.goldentweaks.network.packet.C2SPickupItemPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.fml.loading.StandInNetwork;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Item pickup: the client's settings and requests, over the connection, and the server's rules. */
class PickupTest {
    private final ServerLevel serverLevel = new ServerLevel();
    private final ServerPlayer server = new ServerPlayer(serverLevel);
    private final ClientLevel clientLevel = new ClientLevel();
    private final LocalPlayer client = new LocalPlayer(clientLevel);
    /**
     * Captures TestWorld's state when the instance is built, before connect() runs; leave() runs
     * it last.
     */
    private final Runnable restore = TestWorld.saved();

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    /** The client's player and its server twin stand at the same spot, looking along +z and 25 degrees down. */
    @BeforeEach
    void connect() {
        // Settings are stored by UUID, so the server twin must share the client's UUID for what
        // the client sends to be found under server.getUUID().
        server.setUUID(client.getUUID());
        server.setPos(0.5, 64, 0.5);
        client.setPos(0.5, 64, 0.5);
        // A pitch of 25 looks down; the tests drop items at y 64 three or four blocks along +z,
        // ahead of this view.
        client.setXRot(25);
        Minecraft.getInstance().player = client;
        Minecraft.getInstance().level = clientLevel;
        // Packets sent to the server are handled for this player.
        StandInNetwork.serverPlayer = server;
    }

    @AfterEach
    void leave() {
        // Logout drops the stored settings, as the end of the second test checks, so none carry
        // into the next test.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(server));
        // The key is released and one tick is posted, so a hold started in one test ends before
        // the next.
        Minecraft.getInstance().options.keyUse.setDown(false);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        // The config values are global, so each is put back to the value the tests start from.
        GoldenTweaksClientConfig.ENABLE_PICKUP.set(false);
        GoldenTweaksClientConfig.BASE_PICKUP_REACH.set(5.0);
        GoldenTweaksClientConfig.ALLOW_THROUGH_WALLS.set(false);
        restore.run();
    }

    /** An item on the server and its copy, with the same id, on the client. */
    private ItemEntity item(double x, double z, int count) {
        ItemEntity onServer = new ItemEntity(serverLevel, x, 64, z, new ItemStack(Items.DIAMOND, count));
        serverLevel.addFreshEntity(onServer);
        // The client copy gets the server entity's id, because the client sends ids and the server
        // looks them up in its own level.
        ItemEntity onClient = new ItemEntity(clientLevel, x, 64, z, onServer.getItem().copy());
        onClient.setId(onServer.getId());
        clientLevel.addFreshEntity(onClient);
        // Returns the server entity, whose isRemoved shows whether the server took it.
        return onServer;
    }

    private static boolean use() {
        // A canceled event means the pickup handler took over the use action; false means nothing
        // was picked up and the use goes on.
        return NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(false, InteractionHand.MAIN_HAND)).isCanceled();
    }

    @Test
    void theUseKeyPicksUpWhatThePlayerLooksAtThroughTheServer() {
        GoldenTweaksClientConfig.ENABLE_PICKUP.set(true);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(client));
        assertTrue(PickupSettingsManager.get(server.getUUID()).enablePickup(), "the settings go to the server at login");
        // 22 is the base reach 5 plus an extended bonus of 17; the same bonus gives 25 for the
        // base of 8 set below.
        assertEquals(22.0, PickupSettingsManager.get(server.getUUID()).maxReach(), "base reach plus the extended bonus");
        GoldenTweaksClientConfig.BASE_PICKUP_REACH.set(8.0);
        // The mod's client ModConfig is found by its spec, so a Reloading event for it can be
        // posted on the mod bus.
        ModConfig clientConfig = StandInLauncher.container.getConfigs().stream()
                .filter(config -> config.getSpec() == GoldenTweaksClientConfig.SPEC).findFirst().orElseThrow();
        StandInLauncher.modBus.post(new ModConfigEvent.Reloading(clientConfig));
        assertEquals(25.0, PickupSettingsManager.get(server.getUUID()).maxReach(), "and again when the config reloads");
        GoldenTweaksClientConfig.BASE_PICKUP_REACH.set(5.0);

        // ahead lies straight along the view, 3 blocks out; aside is 3 blocks to the side at the
        // same depth.
        ItemEntity ahead = item(0.5, 3.5, 2);
        ItemEntity aside = item(3.5, 3.5, 1);
        assertTrue(use(), "blockUse stops the use action");
        assertTrue(ahead.isRemoved());
        assertFalse(aside.isRemoved(), "out of the line of sight");
        // Both diamonds of the ahead stack arrive, while aside's one stays in the world.
        assertEquals(2, server.getInventory().countItem(Items.DIAMOND));

        // Held down, the key asks again every continuousPickupInterval (2) ticks.
        Minecraft.getInstance().options.keyUse.setDown(true);
        // A new item, 4 blocks ahead and still in reach, is placed for the held-key requests.
        ItemEntity next = item(0.5, 4.5, 1);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        // The first tick with the key down does not yet ask, and the second does, which fits the
        // interval of 2.
        assertFalse(next.isRemoved());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertTrue(next.isRemoved());
        Minecraft.getInstance().options.keyUse.setDown(false);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());

        // A block between the eyes and the item keeps it, unless pickup may go through walls.
        clientLevel.addedEntities.clear();
        ItemEntity walled = item(0.5, 4.5, 1);
        // Places stone at (0, 65, 3), between the player's eyes and the item at z 4.5.
        clientLevel.setBlock(new BlockPos(0, 65, 3), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(use(), "nothing picked up: the use action goes on");
        assertFalse(walled.isRemoved());
        // Allowing walls lets the same use request take the item.
        GoldenTweaksClientConfig.ALLOW_THROUGH_WALLS.set(true);
        assertTrue(use());
        assertTrue(walled.isRemoved());
    }

    /**
     * Stores the settings straight into the server's manager, bypassing the client, then sends one
     * id. isRemoved is read right after sending, so the packet must be handled before sendToServer
     * returns.
     */
    private boolean picksUp(PickupSettings settings, Entity target) {
        PickupSettingsManager.update(server.getUUID(), settings);
        PacketDistributor.sendToServer(new C2SPickupItemPacket(List.of(target.getId())));
        return target.isRemoved();
    }

    private static PickupSettings allowing(boolean fullInventory, double reach, boolean infiniteDelay, int delayThreshold, boolean orbs) {
        // The five parameters fill positions 4 to 8 of the thirteen arguments; every other
        // argument is fixed, so calls differ only in these.
        return new PickupSettings(true, true, false, fullInventory, reach, infiniteDelay, delayThreshold, orbs, false, true, true, 0, 5);
    }

    /** Stands for the game merging orbs of one value that spawn together into one orb. */
    private static void mergeInto(ExperienceOrb orb, int count) {
        // count is private, so reflection sets it; a missing field fails the test with an
        // AssertionError.
        try {
            java.lang.reflect.Field field = ExperienceOrb.class.getDeclaredField("count");
            field.setAccessible(true);
            field.setInt(orb, count);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    void theServerKeepsToTheSendersOwnSettings() {
        ItemEntity item = item(0.5, 3.5, 1);
        assertFalse(picksUp(PickupSettings.DEFAULT, item), "off until the client turns it on");
        // A reach of 0.2 is raised to one block, which is still short of the item 3 blocks away.
        assertFalse(picksUp(allowing(false, 0.2, false, 100, true), item), "the reach is clamped to one block");
        item.setPickUpDelay(101);
        // A delay of 101 is above the threshold of 100.
        assertFalse(picksUp(allowing(false, 5, false, 100, true), item), "a delay above the threshold");
        item.setPickUpDelay(32767);
        // 32767 counts as an infinite delay; the threshold of 32766 is below it, and infinite
        // delays are not allowed here.
        assertFalse(picksUp(allowing(false, 5, false, 32766, true), item), "an infinite delay");
        server.setShiftKeyDown(true);
        // Even with infinite delays allowed, the sneaking sender is refused.
        assertFalse(picksUp(allowing(false, 5, true, 32766, true), item), "sneak pickup is not allowed");
        server.setShiftKeyDown(false);
        // Every main slot holds 63 diamonds: no slot is free, but each has room for one more.
        server.getInventory().items.replaceAll(slot -> new ItemStack(Items.DIAMOND, 63));
        assertFalse(picksUp(allowing(false, 5, true, 32766, true), item), "no free slot");
        // With a full inventory allowed, the single diamond joins one of the 63-stacks.
        assertTrue(picksUp(allowing(true, 5, true, 32766, true), item), "a full inventory may still take it onto a stack");

        ExperienceOrb orb = new ExperienceOrb(serverLevel, 0.5, 64, 2.5, 7);
        serverLevel.addFreshEntity(orb);
        // With orb pickup off (the last varied argument false), the orb is refused; a threshold of
        // 0 does not block it once orbs are allowed.
        assertFalse(picksUp(allowing(false, 5, false, 0, false), orb));
        assertTrue(picksUp(allowing(false, 5, false, 0, true), orb));
        assertEquals(7, server.totalExperience);
        // A second orb worth 7, made to count as 3 merged orbs, gives 21 points: 7 + 21 = 28.
        ExperienceOrb merged = new ExperienceOrb(serverLevel, 0.5, 64, 2.5, 7);
        serverLevel.addFreshEntity(merged);
        mergeInto(merged, 3);
        assertTrue(picksUp(allowing(false, 5, false, 0, true), merged));
        assertEquals(28, server.totalExperience, "a merged orb gives every orb's points");

        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(server));
        // Logout leaves this UUID with the shared DEFAULT instance itself, not a copy.
        assertSame(PickupSettings.DEFAULT, PickupSettingsManager.get(server.getUUID()), "dropped at logout");
    }
}
