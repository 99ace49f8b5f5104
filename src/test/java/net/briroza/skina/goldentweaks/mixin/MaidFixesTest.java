/*
 * Covers the maid-related mods once the launch has run: animation objects shared until models
 * reload, lost maids taken back when released from a store item, Sophisticated Storage containers
 * used as chests, the spell trail tick, hotkeys held back while a screen is open, the LLM switch,
 * and logger filters. The screen lives on the shared Minecraft instance, so closeScreen clears it
 * after each test. AuiConsoleKeyHandler.consoleOpened is static, so the hotkey test compares
 * against its value at the start rather than against zero.
 */
package net.briroza.skina.goldentweaks.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.github.qichensn.data.LostMaidData;
import com.github.tartaricacid.touhoulittlemaid.api.bauble.IChestType;
import com.github.tartaricacid.touhoulittlemaid.client.resource.GeckoModelLoader;
import com.github.tartaricacid.touhoulittlemaid.crafting.AltarRecipe;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskIdle;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone.BoneKeyFrameProcessor;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone.EasingType;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone.RawBoneKeyFrame;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.molang.MolangParser;
import com.github.tartaricacid.touhoulittlemaid.inventory.chest.ChestManager;
import com.github.tartaricacid.touhoulittlemaid.item.AbstractStoreMaidItem;
import com.github.yimeng261.maidspell.block.entity.YueLinglanBlockEntity;
import com.maidsoul.brain.forge.client.AuiConsoleKeyHandler;
import com.maidsoul.brain.forge.network.MaidSoulOwnerChatPacket;
import com.maidsoul.brain.forge.runtime.MaidSoulRuntime;
import com.maidsoul.brain.llm.LlmRequestException;
import com.maidsoul.brain.llm.OpenAiCompatibleClient;

import net.briroza.skina.goldentweaks.compat.touhoulittlemaid.GoldenTweaksLostMaidData;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.client.event.InputEvent;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.impl.Log4jLogEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Maids: shared animation numbers, lost maids taken back, Sophisticated Storage chests, the spell trail, hotkeys in screens, the LLM switch and quiet logs. */
class MaidFixesTest {
    /**
     * JUnit makes a new test instance per method by default, so each test gets its own level and
     * sees no entities added by another.
     */
    private final ServerLevel level = new ServerLevel();

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    @AfterEach
    void closeScreen() {
        Minecraft.getInstance().screen = null;
    }

    @Test
    void maidAnimationNumbersVectorsAndFramesAreSharedUntilModelsReload() {
        RawBoneKeyFrame first = new RawBoneKeyFrame();
        RawBoneKeyFrame second = new RawBoneKeyFrame();
        // The two frames use equal values of different types (int 0, double 0.0 and string "0";
        // "0.5" and 0.5), yet pre and post come out as the same objects, so sharing goes by
        // numeric value.
        first.init(new Object[] {0, 1, "0"}, new Object[] {0.5, 0.5, 0.5});
        second.init(new Object[] {0.0, "1", 0}, new Object[] {"0.5", 0.5, 0.5});
        assertSame(first.pre, second.pre);
        assertSame(first.post, second.post);
        // Linear and transition keyframes built from equal inputs are one object each, and so is
        // the element list processed from two different empty lists.
        assertSame(EasingType.buildLinearKeyFrame(0, 2, first.pre, first.post, first.pre),
                EasingType.buildLinearKeyFrame(0, 2, second.pre, second.post, second.pre));
        assertSame(EasingType.buildTransitionKeyFrame(0, first.pre, first.pre), EasingType.buildTransitionKeyFrame(0, second.pre, second.pre));
        assertSame(BoneKeyFrameProcessor.process(List.of()).elements(), BoneKeyFrameProcessor.process(new ArrayList<>()).elements());

        MolangParser parser = new MolangParser();
        // Parsing "2.5" twice gives one constant until GeckoModelLoader.reload runs; afterwards
        // the same text gives a new object.
        var constant = parser.getConstant("2.5");
        assertSame(constant, parser.getConstant("2.5"));
        GeckoModelLoader.reload();
        assertNotSame(constant, parser.getConstant("2.5"), "a reload empties the caches");
    }

    @Test
    void aLostMaidReleasedFromHerOrbIsTakenBackAndIdle() {
        EntityMaid lost = new EntityMaid(level);
        lost.setData(LostMaidData.IS_LOST_MAID, true);
        EntityMaid kept = new EntityMaid(level);
        AbstractStoreMaidItem orb = new AbstractStoreMaidItem(new Item.Properties()) { };
        ServerPlayer player = new ServerPlayer(level);
        // Only kept gets an owner; lost carries the lost flag set above.
        kept.setOwnerUUID(player.getUUID());
        // Both maids are released through spawnFromStore. getOrCreateData returns its second
        // argument when the key is absent, so passing true for IS_LOST_MAID and reading false
        // shows the flag was written false, not merely missing.
        orb.spawnFromStore(new UseOnContext(player), player, level, lost, () -> { });
        orb.spawnFromStore(new UseOnContext(player), player, level, kept, () -> { });
        assertFalse(lost.getOrCreateData(LostMaidData.IS_LOST_MAID, true));
        assertTrue(lost.getOrCreateData(GoldenTweaksLostMaidData.TAMED_LOST_MAID, false));
        assertTrue(lost.saveWithoutId(new CompoundTag()).getCompound("MaidData").getBoolean("goldentweaks:tamed_lost_maid"),
                "the extension registered the key, so the maid saves it");
        assertEquals(TaskIdle.UID, lost.getTask().getUid());
        assertFalse(kept.getOrCreateData(GoldenTweaksLostMaidData.TAMED_LOST_MAID, false), "a maid never lost is left alone");
    }

    @Test
    void aMaidSummonedAtTheAltarIsNotMarkedLost() {
        // The altar output spawns at 8, 64, 8, inside the 16 by 128 by 16 box searched next, so
        // getFirst finds it.
        new AltarRecipe().spawnOutputEntity(level, new BlockPos(8, 64, 8));
        EntityMaid summoned = level.getEntitiesOfClass(EntityMaid.class, new AABB(0, 0, 0, 16, 128, 16), maid -> true).getFirst();
        assertFalse(summoned.getOrCreateData(LostMaidData.IS_LOST_MAID, false));
        // The control maid enters through addFreshEntity, outside any summon.
        EntityMaid wanderer = new EntityMaid(level);
        level.addFreshEntity(wanderer);
        assertTrue(wanderer.getOrCreateData(LostMaidData.IS_LOST_MAID, false), "outside a summon the lost-maid mod marks her");
    }

    @Test
    void maidsUseSophisticatedStorageContainersAsChestsAndLeaveOpenOnes() {
        StorageBlockEntity storage = new StorageBlockEntity(BlockPos.ZERO, null);
        // The chest type is found by asking each registered type whether it accepts the storage
        // entity; orElseThrow fails the test if none does.
        IChestType type = ChestManager.getAllChestTypes().stream().filter(chest -> chest.isChest(storage)).findFirst().orElseThrow();
        // A closed container reports an open count of 0; once setOpen(true) runs the count becomes
        // Integer.MAX_VALUE, the largest int.
        assertEquals(0, type.getOpenCount(level, BlockPos.ZERO, storage));
        storage.setOpen(true);
        assertEquals(Integer.MAX_VALUE, type.getOpenCount(level, BlockPos.ZERO, storage));
    }

    @Test
    void yueLinglanStructureTrailIsOffByDefault() {
        YueLinglanBlockEntity linglan = new YueLinglanBlockEntity();
        // A 20-tick trail request leaves trailTicks at 0.
        linglan.tickStructureTrail(level, new BlockPos(0, 64, 0), 20);
        assertEquals(0, linglan.trailTicks);
    }

    @Test
    void maidHotkeysWaitWhileAnotherScreenIsOpen() {
        KeyMapping console = new KeyMapping("key.maidsoulcore.console", "K", "key.categories.maidsoulcore");
        KeyMapping inventory = new KeyMapping("key.inventory", "E", "key.categories.inventory");
        // Any anonymous non-maid screen counts as another screen being open.
        Minecraft.getInstance().screen = new Screen(Component.literal("chat")) { };
        // Two console presses and one inventory press are made while the screen is open; the
        // console key yields no click, while the vanilla inventory key still does.
        console.click();
        console.click();
        inventory.click();
        assertFalse(console.consumeClick());
        assertTrue(inventory.consumeClick());
        int opened = AuiConsoleKeyHandler.consoleOpened;
        // 75 is the GLFW key code for K, the key the console mapping is bound to; with a screen
        // open the handler must not open the console.
        AuiConsoleKeyHandler.ClientInput.onKey(new InputEvent.Key(75));
        assertEquals(opened, AuiConsoleKeyHandler.consoleOpened);

        Minecraft.getInstance().screen = null;
        // After the screen closes, a fresh press registers, and the same K event now raises
        // consoleOpened by exactly one.
        assertFalse(console.consumeClick(), "presses made in the screen were dropped");
        console.click();
        assertTrue(console.consumeClick());
        AuiConsoleKeyHandler.ClientInput.onKey(new InputEvent.Key(75));
        assertEquals(opened + 1, AuiConsoleKeyHandler.consoleOpened);
    }

    @Test
    void withTheLlmOffMaidChatGetsANoticeAndNoRequestIsMade() {
        List<Component> status = new ArrayList<>();
        List<MaidSoulRuntime> runtimes = new ArrayList<>();
        // With the LLM off, the status sink gets a translatable notice and no runtime is handed to
        // the runtime sink.
        MaidSoulOwnerChatPacket.submit(new ServerPlayer(level), 7, "hello", status::add, runtimes::add);
        assertEquals("goldentweaks.maid.llm_disabled", ((MutableComponent) status.getFirst()).getKey());
        assertTrue(runtimes.isEmpty());
        // status is not cleared between the two calls, so getFirst still reads the first call's
        // notice; the blank message adds one runtime.
        MaidSoulOwnerChatPacket.submit(new ServerPlayer(level), 7, " ", status::add, runtimes::add);
        assertEquals(1, runtimes.size(), "blank lines go to the mod's own handling");

        MaidSoulRuntime runtime = new MaidSoulRuntime();
        // A runtime error notice adds nothing to errorChat.
        runtime.notifyRuntimeErrorOnce("timeout");
        assertTrue(runtime.errorChat.isEmpty());
        OpenAiCompatibleClient client = new OpenAiCompatibleClient();
        // Both the plain and the streaming send throw LlmRequestException, the plain one with
        // reason "disabled", and the request counter stays 0.
        assertEquals("disabled", assertThrows(LlmRequestException.class, () -> client.send("chat", List.of(), List.of(), 1000, null)).getReason());
        assertThrows(LlmRequestException.class, () -> client.sendStream("chat", List.of(), 1000, delta -> { }, null));
        assertEquals(0, client.requests);
    }

    @Test
    void maidSoulCoreAndApricityLogsAreDenied() {
        for (String name : List.of("com.maidsoul.brain.forge.MaidSoulCoreForgeMod", "com.sighs.apricityui.ApricityUI")) {
            // The cast to the Log4j core Logger is needed because only it exposes getFilters;
            // next() takes the first filter.
            Filter filter = ((Logger) LogManager.getContext(false).getLogger(name)).getFilters().next();
            // The event is built with no message or level set, so the denial does not rest on what
            // is being logged.
            assertEquals(Filter.Result.DENY, filter.filter(Log4jLogEvent.newBuilder().build()));
        }
    }
}
