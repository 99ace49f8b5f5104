/*
 * Checks GoldenTweaks' integration with Create: AeroFreight. On server start, Bountiful trade
 * tables become reward pool files, pool weights, modifiers, special orders and introduction
 * templates. The tests also cover introduction choice for profession pools, the chunked admin
 * editor transfer and its input checks, seeded reward selection, the absence of an iron nugget
 * fallback, reward preview paging, and runtime packing recipe refreshes per recipe viewer. Setup
 * wipes the mod's config folder and then starts the server once, so the files read in the first
 * test come from this run. Several tests call RewardPoolFileConfig.apply, which replaces the
 * global pool state, so each one sets the full snapshot it relies on.
 */
package net.briroza.skina.goldentweaks.compat.createaerofreight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import cn.blockforge.generated.createareofreight.AdminOrderEditorPublishPayload;
import cn.blockforge.generated.createareofreight.FreightOrderFactory;
import cn.blockforge.generated.createareofreight.FreightRewards;
import cn.blockforge.generated.createareofreight.FreightRewardsConfig;
import cn.blockforge.generated.createareofreight.ModifierOrderConfig;
import cn.blockforge.generated.createareofreight.OrderIntroduction;
import cn.blockforge.generated.createareofreight.OrderRewardOptions;
import cn.blockforge.generated.createareofreight.OrderRewardSnapshot;
import cn.blockforge.generated.createareofreight.RewardPoolWeightsConfig;
import cn.blockforge.generated.createareofreight.SpecialFreightOrdersConfig;
import cn.blockforge.generated.createareofreight.admin.AdminOrderEditorMenu;
import cn.blockforge.generated.createareofreight.admin.AdminOrderEditorService;
import cn.blockforge.generated.createareofreight.api.order.OrderIntroductionVariableContext;
import cn.blockforge.generated.createareofreight.api.reward.RewardEntry;
import cn.blockforge.generated.createareofreight.client.AdminOrderEditorScreen;
import cn.blockforge.generated.createareofreight.client.RewardDisplay;
import cn.blockforge.generated.createareofreight.infrastructure.config.OrderIntroductionConfig;
import cn.blockforge.generated.createareofreight.infrastructure.config.RewardPoolFileConfig;
import cn.blockforge.generated.createareofreight.jei.PackingMachineJeiPlugin;
import cn.blockforge.generated.createareofreight.modifier.ModifierCatalog;

import com.electronwill.nightconfig.toml.TomlParser;

import dev.nolij.toomanyrecipeviewers.TmrvRecipeManager;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;

import net.briroza.skina.goldentweaks.TestWorld;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.fml.loading.StandInNetwork;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Create: AeroFreight: reward pools from Bountiful, introductions, the editor transfer, reward choice and preview. */
class AeroFreightTest {
    /**
     * Initialised when the class loads, before start runs, through item, which registers wheat if
     * the registry lacks it.
     */
    private static final Item WHEAT = item("minecraft:wheat");
    private static final RewardEntry NUGGET = new RewardEntry("minecraft:iron_nugget", 1, 1);

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
        // The mod's config folder is cleared so that server start generates fresh pool and
        // introduction files.
        Path config = FMLPaths.CONFIGDIR.get().resolve("create_aerofreight");
        if (Files.exists(config)) {
            try (Stream<Path> files = Files.walk(config)) {
                // Reverse path order deletes files before the folders that hold them, because a
                // folder can only be deleted once it is empty.
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        // Carrot and the coin are registered before the server starts, so the generated pools can
        // name them.
        item("minecraft:carrot");
        item("questshop:coin");
        // The mod ships a farmer decree naming the farmer_sell table: wheat, carrots and an unregistered pumpkin.
        StandInLauncher.startServer();
    }

    /**
     * Returns the registered item or registers a plain new one, so calling it twice with the same
     * id does no harm.
     */
    static Item item(String id) {
        ResourceLocation name = ResourceLocation.parse(id);
        return BuiltInRegistries.ITEM.containsKey(name) ? BuiltInRegistries.ITEM.get(name)
                : BuiltInRegistries.ITEM.register(name, new Item(new Item.Properties()));
    }

    @Test
    void serverStartTurnsBountifulTablesIntoPoolsOrdersModifiersAndIntroductions() throws IOException {
        Path pools = RewardPoolFileConfig.directory();
        String pool = Files.readString(pools.resolve("goldentweaks-bountiful-farmer_sell.toml"));
        // Wheat and carrots carry their ranges 10 to 12 and 5 to 8, while the unregistered pumpkin
        // is dropped.
        assertTrue(pool.contains("\"minecraft:wheat=10,12\"") && pool.contains("\"minecraft:carrot=5,8\"") && !pool.contains("pumpkin"), pool);
        assertTrue(Files.readString(pools.resolve("general.toml")).contains("\"questshop:coin=1.0"));
        // The generated pool gets weight 1.0, and the farmer modifier gets score 20 and points at
        // that pool.
        assertEquals(List.of("goldentweaks_bountiful_farmer_sell|weight=1.0"), RewardPoolWeightsConfig.POOL_WEIGHTS.get());
        assertEquals(List.of("farmer|score=20|rewardPool=goldentweaks_bountiful_farmer_sell"), ModifierOrderConfig.REWARD_POOL_MODIFIERS.get());
        assertTrue(SpecialFreightOrdersConfig.ORDERS.get().getFirst().startsWith(
                "goldentweaks_profession_farmer_sell|cargo=farmer|size=random|type=random|chance=1.0|destination=auto|rewardPool=goldentweaks_bountiful_farmer_sell|"));

        Path intros = OrderIntroductionConfig.directory();
        // The profession introductions include a fourth staff text for farmer_sell.
        assertTrue(Files.exists(intros.resolve("goldentweaks_professions/contents/farmer_sell_staff_4.toml")));
        List<String> templates = new TomlParser().parse(Files.readString(intros.resolve("templates.toml"))).get("templates");
        assertEquals(2, templates.size());
        // The generated yuanli template comes first, followed by the professions template.
        assertTrue(templates.get(0).startsWith("template=goldentweaks_yuanli|") && templates.get(1).startsWith("template=goldentweaks_professions|"));
        // The templates file from before the change is backed up with its default template.
        assertTrue(Files.readString(intros.resolve("templates.toml.before-yuanli.bak")).contains("template=default|"));

        // The generated profession modifier carries its own description (ModifierCatalogMixin).
        assertEquals("tooltip.goldentweaks.aerofreight.farmer_sell", ModifierCatalog.currentDefinitions().get("reward_pool/farmer").descriptionKey());
    }

    @Test
    void professionOrdersTakeTheTextOfOneOfTheirStaff() {
        // The seed 7 and the default template and content are passed in; only the pool in the
        // context varies between calls.
        OrderIntroduction intro = FreightOrderFactory.resolveIntroduction(context("goldentweaks_bountiful_farmer_sell"), 7L, "default", "default");
        assertEquals("goldentweaks_professions", intro.templateId());
        // The chosen content is one of four staff texts, and the same id also serves as the
        // commissioner.
        assertTrue(intro.contentId().matches("farmer_sell_staff_[1-4]") && intro.contentId().equals(intro.commissionerId()), intro.toString());
        // The same arguments give the same introduction, so the choice depends only on its inputs.
        assertEquals(intro, FreightOrderFactory.resolveIntroduction(context("goldentweaks_bountiful_farmer_sell"), 7L, "default", "default"));
        assertEquals("", FreightOrderFactory.resolveIntroduction(context("goldentweaks_bountiful_miner"), 7L, "default", "default").templateId(),
                "other pools keep the caller's template, which has no such content here");
    }

    private static OrderIntroductionVariableContext context(String pool) {
        // Every argument is fixed except the pool, which decides whether the profession template
        // applies.
        return new OrderIntroductionVariableContext("order", "normal", "wheat", "crate", 1, 1, 1, 100, "station", pool);
    }

    @Test
    void bigEditorSnapshotsTravelInPartsBothWaysWithoutMissingItemsOrTheOldCap() {
        // 1500 rows are enough for the transfer to need two or more parts, as checked below.
        List<String> rows = IntStream.range(0, 1500).mapToObj(i -> "minecraft:wheat=" + i + ".5").toList();
        List<String> withMissing = new ArrayList<>(rows);
        // An item from an absent mod is added to the general list, and the map holds another one,
        // to check that unknown items are filtered out.
        withMissing.add("removedmod:thing=1.0");
        RewardPoolFileConfig.apply(new RewardPoolFileConfig.Snapshot(Map.of(), withMissing, Map.of("p", List.of("removedmod:gone=1.0"))));
        ServerPlayer op = new ServerPlayer(new MinecraftServer(null).overworld());
        // Level 2 is operator permission, which publishing needs.
        op.setPermissionLevel(2);
        // Cleared so that the part count below covers only this editor opening.
        StandInNetwork.SENT.clear();
        TestWorld.with(null, new LocalPlayer(new ClientLevel()), op, () -> {
            AdminOrderEditorMenu.open(op);
            assertTrue(StandInNetwork.SENT.stream().filter(GTEditorTransfer.Part.class::isInstance).count() >= 2);
            AdminOrderEditorMenu client = (AdminOrderEditorMenu) Minecraft.getInstance().player.containerMenu;
            // The client snapshot holds the 1500 rows and an empty second list, so both entries
            // from the absent mod are gone and no row is lost.
            assertEquals(new AdminOrderEditorService.Snapshot(rows, List.of()), client.snapshot());

            CompoundTag edit = new CompoundTag();
            ListTag list = new ListTag();
            withMissing.forEach(row -> list.add(StringTag.valueOf(row)));
            edit.put("generalRewards", list);
            AdminOrderEditorScreen screen = new AdminOrderEditorScreen(client, Minecraft.getInstance().player.getInventory(), Component.empty());
            StandInNetwork.HANDLED.clear();
            // Publishing sends exactly one custom payload packet carrying the edit.
            screen.publish(edit);
            assertEquals(List.of(new ServerboundCustomPayloadPacket(new AdminOrderEditorPublishPayload(edit))), StandInNetwork.HANDLED);
            // Reading the list back from the edit yields the 1500 rows without the unknown entry.
            assertEquals(rows, AdminOrderEditorService.readList(edit, "generalRewards"));

            // With permission 0, the same publish must not be handled.
            op.setPermissionLevel(0);
            StandInNetwork.HANDLED.clear();
            screen.publish(edit);
            assertTrue(StandInNetwork.HANDLED.isEmpty(), "only operators may publish");
        });
    }

    @Test
    void editorTransferRejectsWhatItCannotTrust() {
        // Taking a transfer id that was never received is an error.
        assertThrows(IllegalStateException.class, () -> GTEditorTransfer.take(UUID.randomUUID()));
        // The buffer claims 1000 entries but holds no bytes, so reading fails as a decoder error.
        assertThrows(DecoderException.class, () -> GTEditorLists.read(new FriendlyByteBuf(Unpooled.buffer()).writeVarInt(1000)));
        UUID id = UUID.randomUUID();
        GTEditorTransfer.Pending pending = new GTEditorTransfer.Pending(id);
        // A transfer must begin with part index 0, so a first part at index 1 is rejected.
        assertThrows(IllegalArgumentException.class, () -> pending.accept(new GTEditorTransfer.Part(id, 1, true, new byte[1])), "out of order");
        // A final first part with no bytes is rejected as empty.
        assertThrows(IllegalArgumentException.class, () -> pending.accept(new GTEditorTransfer.Part(id, 0, true, new byte[0])), "empty");
    }

    @Test
    void rewardsAreSeededWithGuaranteedOnesFirstAndSpecialtiesListedBeforeGeneralRewards() {
        // 30 wheat entries differ only in their second argument; the carrot added next is the only
        // entry built with the true flag, which guaranteed reports.
        List<RewardEntry> pool = new ArrayList<>(IntStream.range(0, 30).mapToObj(i -> new RewardEntry("minecraft:wheat", i + 1, 1)).toList());
        pool.add(new RewardEntry("minecraft:carrot", 1, 1, true));
        // The farm pool holds the 31 entries, and the general list holds the coin.
        RewardPoolFileConfig.apply(new RewardPoolFileConfig.Snapshot(Map.of("farm", pool), List.of("questshop:coin=1.0,2"), Map.of()));
        List<RewardEntry> chosen = FreightRewards.chooseRewards("farm", 42L, 3);
        // The same pool, seed and count give the same choice.
        assertEquals(chosen, FreightRewards.chooseRewards("farm", 42L, 3));
        // The size follows GTRewardSelection.specialtyCount for the seed, with at least one
        // reward.
        assertEquals(Math.max(1, GTRewardSelection.specialtyCount(42L)), chosen.size());
        // The guaranteed carrot is placed first.
        assertTrue(chosen.getFirst().guaranteed());
        // Chaos rewards are capped at the 31 entries in the pool.
        assertEquals(Math.min(31, GTRewardSelection.specialtyCount(5L)), FreightRewards.chooseChaosRewards(5L, 1, pool).size());
        assertEquals(List.of(new FreightRewards.RewardAmount("minecraft:carrot", 6), new FreightRewards.RewardAmount("questshop:coin", 80)),
                FreightRewards.rewardAmounts(10, 1.0, false, List.of(new RewardEntry("minecraft:carrot", 1, 2)), false, new OrderRewardOptions(false)));
    }

    @Test
    void theIronNuggetFallbackIsGone() {
        // Both pools contain only nuggets; an unknown id gets an empty list rather than the
        // default pool's nugget.
        RewardPoolFileConfig.apply(new RewardPoolFileConfig.Snapshot(Map.of("default", List.of(NUGGET), "nuggets", List.of(NUGGET)), List.of(), Map.of()));
        assertEquals(List.of(), FreightRewardsConfig.poolFor("unknown"));
        assertEquals(List.of(NUGGET), FreightRewardsConfig.poolFor("nuggets"), "a pool configured with only nuggets keeps them");
        // With no pools configured at all, an unknown id still reads empty.
        RewardPoolFileConfig.apply(new RewardPoolFileConfig.Snapshot(Map.of(), List.of(), Map.of()));
        assertEquals(List.of(), FreightRewardsConfig.poolFor("unknown"), "the emergency pool reads empty");
    }

    @Test
    void rewardPreviewKeeps64AndPagesSixEveryTwoSeconds() {
        // A 20-entry list is kept whole.
        assertEquals(20, OrderRewardSnapshot.inline(IntStream.range(0, 20).boxed().toList()).size());
        List<ItemStack> entries = IntStream.range(0, 14).mapToObj(i -> new ItemStack(WHEAT, i + 1)).toList();
        // A one-element array lets the clock lambda read the time the loop sets; the time source
        // counts in nanoseconds, hence the factor of a million.
        long[] millis = {0};
        Util.timeSource = () -> millis[0] * 1_000_000L;
        try {
            // A blank screen is set before drawRow is called.
            Minecraft.getInstance().screen = new Screen(Component.empty()) {
            };
            List<List<ItemStack>> pages = new ArrayList<>();
            // Each 2000 ms step moves one page of six: entries 0 to 5, then 6 to 11, then the last
            // two, and at 6000 ms it wraps back to the first page.
            for (long time : new long[] {0, 2000, 4000, 6000}) {
                millis[0] = time;
                pages.add(RewardDisplay.drawRow(new GuiGraphics(), new Font(), 0, 0, entries, 14, 400, false).shown());
            }
            assertEquals(List.of(entries.subList(0, 6), entries.subList(6, 12), entries.subList(12, 14), entries.subList(0, 6)), pages);
        } finally {
            // Restores the real clock so later code is unaffected.
            Util.timeSource = System::nanoTime;
        }
    }

    @Test
    void packingRecipesChangeAtRuntimeOnlyWhereTheRecipeViewerAllowsIt() {
        TmrvRecipeManager tmrv = new TmrvRecipeManager();
        // An anonymous subclass, checked against the plain manager: the plain one receives no
        // calls, while the subclass sees hide, add and unhide in that order.
        TmrvRecipeManager jei = new TmrvRecipeManager() {
        };
        new PackingMachineJeiPlugin().refreshRecipes(tmrv, List.of("crate"));
        new PackingMachineJeiPlugin().refreshRecipes(jei, List.of("crate"));
        assertEquals(List.of(), tmrv.calls);
        assertEquals(List.of("hide", "add", "unhide"), jei.calls);
    }
}
