/*
 * Exercises Sophisticated Storage blocks mounted on a Create contraption. Each test starts from
 * mount(), which places the block in the server level at WORLD, records its saved data in the
 * contraption at LOCAL and lets the contraption's storage wrap it. The test then drives that
 * mounted storage through server ticks, player interaction, input events or menus. Client
 * behaviour is checked against a second Contraption and entity in clientLevel, whose
 * presentBlockEntities hold the block entity the client shows. StandInNetwork.SENT collects
 * outgoing packets, so tests clear it just before the step whose packets they inspect.
 */
package net.briroza.skina.goldentweaks.compat.sophisticatedstorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.simibubi.create.api.contraption.storage.item.MountedItemStorageType;
import com.simibubi.create.api.contraption.storage.item.menu.MountedStorageMenus;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ContraptionHandler;
import com.simibubi.create.content.contraptions.MountedStorageSyncPacket;

import dev.emi.emi.api.widget.Bounds;
import dev.emi.emi.registry.StandInEmiPlugins;

import net.briroza.skina.goldentweaks.TestWorld;
import net.briroza.skina.goldentweaks.compat.sophisticatedstorage.client.SsStorageEmiPlugin;
import net.briroza.skina.goldentweaks.compat.sophisticatedstorage.client.SsStorageScreen;
import net.briroza.skina.goldentweaks.compat.sophisticatedstorage.client.SsStorageSettingsScreen;
import net.briroza.skina.goldentweaks.network.packet.C2SOpenSsContraptionStoragePacket;
import net.briroza.skina.goldentweaks.network.packet.C2SSsContraptionAttackPacket;
import net.briroza.skina.goldentweaks.network.packet.S2CSsStorageRenderPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.fml.loading.StandInNetwork;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockBase;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.init.ModBlocks;
import net.p3pp3rf1y.sophisticatedstorage.item.StorageTierUpgradeItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Sophisticated Storage blocks carried on Create contraptions: mounted, ticked, opened, used, upgraded and punched. */
class SophisticatedStorageContraptionTest {
    /**
     * The contraption entity is placed here too, so the storage at LOCAL and the block in the
     * level share one spot.
     */
    private static final BlockPos WORLD = new BlockPos(100, 64, 100);
    private static final BlockPos LOCAL = BlockPos.ZERO;
    private static Item cobblestone;
    /**
     * These are instance fields, so each test gets its own server, level, contraption and entity,
     * and mounted storages or entities never carry over between tests.
     */
    private final MinecraftServer server = new MinecraftServer(null);
    private final ServerLevel level = server.overworld();
    private final Contraption contraption = new Contraption();
    private final AbstractContraptionEntity entity = new AbstractContraptionEntity(level, contraption);
    private final ClientLevel clientLevel = new ClientLevel();
    /**
     * Captured when the test instance is built, before the test changes anything, and run by
     * leave() after every test.
     */
    private final Runnable restore = TestWorld.saved();

    @AfterEach
    void leave() {
        restore.run();
    }

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
        ResourceLocation id = ResourceLocation.withDefaultNamespace("cobblestone");
        // Registering only when the id is absent keeps a second launch in the same run from
        // registering cobblestone twice.
        cobblestone = BuiltInRegistries.ITEM.containsKey(id) ? BuiltInRegistries.ITEM.get(id) : BuiltInRegistries.ITEM.register(id, new Item(new Item.Properties()));
    }

    /** Places the block with the items at WORLD and mounts it at the contraption's origin, as Create assembles it. */
    private SophisticatedStorageMountedStorage mount(BlockState state, ItemStack... items) {
        // The entity is added before the block is placed, so the contraption already sits over
        // WORLD when the storage is mounted.
        entity.setPos(WORLD.getX(), WORLD.getY(), WORLD.getZ());
        level.addFreshEntity(entity);
        // Flag 3 is the usual placement flag: it notifies neighbours and sends the change to
        // clients.
        level.setBlock(WORLD, state, 3);
        StorageBlockEntity placed = (StorageBlockEntity) level.getBlockEntity(WORLD);
        // Item i goes into slot i. With no items the storage starts empty.
        for (int slot = 0; slot < items.length; slot++) {
            placed.getStorageWrapper().getInventoryHandler().setStackInSlot(slot, items[slot]);
        }
        // The block info holds the block entity's saved tag, just as Create's assembly records a
        // block it lifts.
        contraption.getBlocks().put(LOCAL, new StructureTemplate.StructureBlockInfo(LOCAL, state, placed.saveWithoutMetadata(null)));
        contraption.getStorage().addBlock(level, state, WORLD, LOCAL, placed);
        contraption.getStorage().initialize();
        // The cast works because the block type is registered to the Sophisticated Storage mounted
        // type, which the first test checks directly.
        return (SophisticatedStorageMountedStorage) contraption.getStorage().getAllItemStorages().get(LOCAL);
    }

    private ServerPlayer playerLookingAtTopRightOfTheFront() {
        ServerPlayer player = new ServerPlayer(level);
        // With the standard eye height of 1.62, the eyes sit 0.8 up the block, 0.2 across it and
        // two blocks in front of its north face. The crosshair therefore lands near one corner of
        // that face.
        player.setPos(WORLD.getX() + 0.2, WORLD.getY() + 0.8 - 1.62, WORLD.getZ() - 2);
        return player;
    }

    private static int count(SophisticatedStorageMountedStorage storage, int slot) {
        // Reads the shadow's inventory, not the block in the level, because the shadow is what the
        // mounted storage keeps after mounting.
        return storage.getShadow().getStorageWrapper().getInventoryHandler().getStackInSlot(slot).getCount();
    }

    @Test
    void aMountedChestServesItsItemsAndGivesTheRestBackWhenTakenApart() {
        // The iron chest must map to this mod's mounted storage type; otherwise Create would mount
        // it with its own generic storage.
        assertSame(SSCreateCompat.SOPHISTICATED_STORAGE.get(), MountedItemStorageType.REGISTRY.get(ModBlocks.IRON_CHEST));
        BlockState state = ModBlocks.IRON_CHEST.defaultBlockState();
        SophisticatedStorageMountedStorage mounted = mount(state, new ItemStack(cobblestone, 10));
        // An iron chest has 54 slots.
        assertEquals(54, mounted.getSlots());
        // Slot 0 holds 10; taking 3 leaves 7 and marks the storage dirty so the change is saved.
        assertEquals(3, mounted.extractItem(0, 3, false).getCount());
        assertTrue(mounted.isDirty());

        // A fresh block is placed to receive the contents. unmount writes the 7 remaining items
        // back into it.
        level.setBlock(WORLD, state, 3);
        StorageBlockEntity placed = (StorageBlockEntity) level.getBlockEntity(WORLD);
        contraption.getStorage().unmount(level, contraption.getBlocks().get(LOCAL), WORLD, placed);
        assertEquals(7, placed.getStorageWrapper().getInventoryHandler().getStackInSlot(0).getCount());

        // On a client the synced storage builds its shadow before initialize() and fills the shown block entity.
        Contraption clientContraption = new Contraption();
        AbstractContraptionEntity clientEntity = new AbstractContraptionEntity(clientLevel, clientContraption);
        StorageBlockEntity shown = new StorageBlockEntity(LOCAL, state);
        clientContraption.presentBlockEntities.put(LOCAL, shown);
        // Built from the server copy's block entity tag, as a sync packet delivers it.
        SophisticatedStorageMountedStorage synced = new SophisticatedStorageMountedStorage(state, mounted.getBlockEntityTag());
        // handleSync runs without initialize(), so the shadow must already exist once the
        // constructor and sync have run.
        clientContraption.getStorage().handleSync(new MountedStorageSyncPacket(clientEntity.getId(), Map.of(LOCAL, synced), Map.of()), clientEntity);
        assertNotNull(synced.getShadow());
        assertEquals(7, shown.getStorageWrapper().getInventoryHandler().getStackInSlot(0).getCount());
    }

    @Test
    void serverTicksRunTheShadowWhereTheContraptionIsAndSendWhatItShows() {
        SophisticatedStorageMountedStorage mounted = mount(ModBlocks.CHEST.defaultBlockState(), new ItemStack(cobblestone, 32));
        // Registers the entity among the level's loaded contraptions, which is where the server
        // tick finds it.
        ContraptionHandler.loadedContraptions.get(level).put(entity.getId(), new WeakReference<>(entity));
        level.addFreshEntity(new ServerPlayer(level));
        // Moving the entity after mounting checks that the shadow follows the contraption rather
        // than staying at WORLD.
        entity.setPos(10.2, 70, -3.7);
        // The client's copy of the contraption, which the render info reaches.
        Contraption clientContraption = new Contraption();
        AbstractContraptionEntity clientEntity = new AbstractContraptionEntity(clientLevel, clientContraption);
        // Shares the server entity's id, so the render packet, which names the entity by id,
        // reaches this copy.
        clientEntity.setId(entity.getId());
        clientLevel.addFreshEntity(clientEntity);
        StorageBlockEntity shown = new StorageBlockEntity(LOCAL, ModBlocks.CHEST.defaultBlockState());
        clientContraption.presentBlockEntities.put(LOCAL, shown);
        Minecraft.getInstance().player = new LocalPlayer(clientLevel);
        // Cleared so that getFirst is the packet sent by this tick.
        StandInNetwork.SENT.clear();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
        // The local origin block's centre is (0.5, 0.5, 0.5) from the entity. So (10.2+0.5,
        // 70+0.5, -3.7+0.5) = (10.7, 70.5, -3.2) floors to block (10, 70, -4).
        assertEquals(BlockPos.containing(10.7, 70.5, -3.2), mounted.getShadow().getLastTickPos());
        assertSame(level, mounted.getShadow().getLevel());
        // Sending the render info clears the render-dirty flag, so the next tick does not send it
        // again unchanged.
        assertFalse(mounted.isRenderDirty());
        S2CSsStorageRenderPacket render = (S2CSsStorageRenderPacket) StandInNetwork.SENT.getFirst();
        // Slot 0 holds the 32 items mounted above.
        assertEquals(32, render.renderInfo().getCompound("itemDisplay").getIntArray("slotCounts")[0]);
        assertEquals(render.renderInfo(), shown.getStorageWrapper().getRenderInfo().serialize(), "the client shows it");
    }

    @Test
    void rightClickOpensTheStoragesOwnScreenAndItsSettingsLeadBackToIt() {
        SophisticatedStorageMountedStorage mounted = mount(ModBlocks.LIMITED_BARREL_4.defaultBlockState());
        Contraption clientContraption = new Contraption();
        AbstractContraptionEntity clientEntity = new AbstractContraptionEntity(clientLevel, clientContraption);
        clientEntity.setId(entity.getId());
        clientLevel.addFreshEntity(clientEntity);
        // Built by the block itself, so the client copy has the limited barrel's own block entity
        // type.
        StorageBlockEntity shown = ModBlocks.LIMITED_BARREL_4.newBlockEntity(LOCAL, ModBlocks.LIMITED_BARREL_4.defaultBlockState());
        clientContraption.presentBlockEntities.put(LOCAL, shown);
        Minecraft.getInstance().player = new LocalPlayer(clientLevel);
        ServerPlayer player = playerLookingAtTopRightOfTheFront();

        // One interaction must open the server menu and also the matching client menu and screen.
        assertTrue(entity.handlePlayerInteraction(player, LOCAL, Direction.NORTH, InteractionHand.MAIN_HAND));
        SsStorageMenu server = (SsStorageMenu) player.containerMenu;
        assertSame(mounted.getStorageWrapper(), server.getStorageWrapper());
        SsStorageMenu client = (SsStorageMenu) Minecraft.getInstance().player.containerMenu;
        assertSame(shown.getStorageWrapper(), client.getStorageWrapper());
        SsStorageScreen screen = (SsStorageScreen) Minecraft.getInstance().screen;
        // The screen takes Create's moving-container title rather than the block's name.
        assertEquals("create.contraptions.moving_container", ((MutableComponent) screen.getTitle()).getKey());
        assertEquals(82 + 96, screen.getYSize(), "four slots or fewer use the limited barrel layout");
        assertFalse(screen.hasSearchBox());

        CompoundTag stale = new CompoundTag();
        stale.putString("action", "openSettings");
        // Naming the next container id makes the request point at a menu the player does not have
        // open.
        stale.putInt("sourceContainerId", server.containerId + 1);
        server.handlePacket(stale);
        assertSame(server, player.containerMenu, "a request naming another menu is ignored");
        // Routes packets the client sends to this server player, so client actions reach the
        // server menu.
        StandInNetwork.serverPlayer = player;
        client.openSettings();
        assertInstanceOf(SsStorageSettingsMenu.class, player.containerMenu);
        SsStorageSettingsScreen settings = (SsStorageSettingsScreen) Minecraft.getInstance().screen;
        StandInNetwork.SENT.clear();
        // The back tab asks the server to reopen the storage by entity id and local position.
        settings.getBackToStorageTab().mouseClicked(0, 0, 0);
        assertEquals(List.of(new C2SOpenSsContraptionStoragePacket(entity.getId(), LOCAL)), StandInNetwork.SENT);
        assertInstanceOf(SsStorageMenu.class, player.containerMenu, "the server opened the storage again");

        assertTrue(server.stillValid(player));
        // Validity depends on the contraption entity, so discarding it makes the open menu
        // invalid.
        entity.discard();
        assertFalse(server.stillValid(player), "once the contraption is gone its storage menu closes");
    }

    @Test
    void itemsGoIntoAndComeOutOfTheBarrelSlotUnderTheCrosshair() {
        SophisticatedStorageMountedStorage mounted = mount(ModBlocks.LIMITED_BARREL_4.defaultBlockState());
        ServerPlayer player = playerLookingAtTopRightOfTheFront();
        // The barrel starts empty and the player holds 5 items.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(cobblestone, 5));
        assertTrue(entity.handlePlayerInteraction(player, LOCAL, Direction.NORTH, InteractionHand.MAIN_HAND));
        // The look point from playerLookingAtTopRightOfTheFront falls on slot 1, so all 5 go
        // there.
        assertEquals(5, count(mounted, 1));

        // The client-side punch handler looks up contraptions by level, so the entity is
        // registered under clientLevel too.
        ContraptionHandler.loadedContraptions.get(clientLevel).put(entity.getId(), new WeakReference<>(entity));
        LocalPlayer local = new LocalPlayer(clientLevel);
        // The same position as the server player gives the same crosshair ray and so the same
        // slot.
        local.setPos(player.getX(), player.getY(), player.getZ());
        Minecraft.getInstance().player = local;
        Minecraft.getInstance().level = clientLevel;
        InputEvent.InteractionKeyMappingTriggered punch = new InputEvent.InteractionKeyMappingTriggered(true, InteractionHand.MAIN_HAND);
        StandInNetwork.SENT.clear();
        StandInNetwork.serverPlayer = player;
        NeoForge.EVENT_BUS.post(punch);
        // Cancelling stops the vanilla attack from running, while the swing still plays.
        assertTrue(punch.isCanceled() && punch.shouldSwingHand());
        assertEquals(List.of(new C2SSsContraptionAttackPacket(entity.getId(), LOCAL, Direction.NORTH)), StandInNetwork.SENT);
        // The server took the item out when the attack arrived.
        assertEquals(4, count(mounted, 1));
        // That one item landed in the player's first inventory slot.
        assertEquals(1, player.getInventory().getItem(0).getCount());
    }

    @Test
    void aTierUpgradeTurnsAMountedIronChestIntoAGoldOneKeepingItemsAndFacing() {
        // Facing east, so the test can check that the facing survives the swap to gold.
        BlockState ironEast = ModBlocks.IRON_CHEST.defaultBlockState().setValue(StorageBlockBase.HORIZONTAL_FACING, Direction.EAST);
        mount(ironEast, new ItemStack(cobblestone, 9));
        ServerPlayer player = new ServerPlayer(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new StorageTierUpgradeItem(StorageTierUpgradeItem.TierUpgrade.IRON_TO_GOLD,
                new Item.Properties()), 2));
        assertTrue(entity.handlePlayerInteraction(player, LOCAL, Direction.UP, InteractionHand.MAIN_HAND));
        // Fetched again because the upgrade replaces the storage registered under LOCAL.
        SophisticatedStorageMountedStorage upgraded = (SophisticatedStorageMountedStorage) contraption.getStorage().getAllItemStorages().get(LOCAL);
        BlockState goldEast = ModBlocks.GOLD_CHEST.defaultBlockState().setValue(StorageBlockBase.HORIZONTAL_FACING, Direction.EAST);
        assertEquals(goldEast, upgraded.getState());
        // The contraption's block record is changed too, so the two stay in step.
        assertEquals(goldEast, contraption.getBlocks().get(LOCAL).state());
        // A gold chest has 81 slots. The 9 items stay in slot 0, and one of the two upgrade items
        // is used up.
        assertEquals(81, upgraded.getSlots());
        assertEquals(9, count(upgraded, 0));
        assertEquals(1, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
    }

    @Test
    void emiKeepsClearOfTheUpgradeColumnTabsAndSortButtons() {
        LocalPlayer local = new LocalPlayer(clientLevel);
        StorageBlockEntity chest = ModBlocks.CHEST.newBlockEntity(LOCAL, ModBlocks.CHEST.defaultBlockState());
        // The menu is built directly around a chest's storage wrapper, with no contraption behind
        // it.
        SsStorageScreen screen = new SsStorageScreen(new SsStorageMenu(SsStorageMenus.storageType(), 1, local, chest.getStorageWrapper(), 5, LOCAL),
                local.getInventory(), Component.empty());
        // The layout and the bounds below depend on this 854 by 480 screen size.
        screen.init(Minecraft.getInstance(), 854, 480);
        StandInEmiPlugins registry = new StandInEmiPlugins();
        new SsStorageEmiPlugin().register(registry);
        List<Bounds> bounds = registry.exclusionBounds(screen);
        // Exact rectangles, so any change to the screen's buttons or tabs shows up here.
        assertEquals(List.of(new Bounds(-24, 0, 24, 26), new Bounds(176, 4, 24, 24), new Bounds(142, 4, 26, 12)), bounds);
    }

    @Test
    void anOddSizedStorageOpensAsWholeChestRowsWhosePaddingHoldsNothingForGood() {
        // 20 slots do not fill whole rows of 9. They round up to 3 rows, or 27 slots, the smallest
        // generic chest menu that fits.
        ItemStackHandler handler = new ItemStackHandler(20);
        List<Player> closed = new ArrayList<>();
        ServerPlayer player = new ServerPlayer(level);
        // The validity check always passes, and the close callback records each player who closes
        // the menu.
        ChestMenu menu = (ChestMenu) MountedStorageMenus.createGeneric(Component.literal("Crate"), handler, p -> true, closed::add)
                .createMenu(1, player.getInventory(), player);
        assertSame(MenuType.GENERIC_9x3, menu.getType());
        Container container = menu.getContainer();
        assertEquals(27, container.getContainerSize());
        container.setItem(0, new ItemStack(cobblestone, 2));
        container.setItem(25, new ItemStack(cobblestone, 3));
        // Real slots write straight through to the handler.
        assertEquals(2, handler.getStackInSlot(0).getCount());
        // Slots 20 to 26 are padding, and padding refuses any item.
        assertFalse(container.canPlaceItem(25, new ItemStack(cobblestone)));
        // Closing the menu hands back the 3 items set into padding slot 25, then calls the close
        // callback once.
        menu.removed(player);
        assertEquals(3, player.getInventory().getItem(0).getCount(), "what was put into the padding goes back to the player");
        assertEquals(List.of(player), closed);
    }
}
