/*
 * Checks one behaviour per mod once the launch has run: Architectury events accepting
 * registrations during dispatch, Iceberg's tooltip stack lookup for EMI, IMBlocker's screen
 * whitelist, shared texture names and compact texture maps in model deserialisers, a cached item
 * array in single-stack ingredients, startup notices and downloads that do nothing, and the C2ME
 * warning screen closing itself. The Iceberg test writes the shared Minecraft screen field and
 * sets it back to null at the end, so later tests start with no screen open.
 */
package net.briroza.skina.goldentweaks.mixin;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.anthonyhilyard.iceberg.compat.EMIHandler;
import com.github.cao.awa.annuus.network.packet.client.update.NoticeUpdateServerAnnuusPayload;
import com.github.cao.awa.annuus.network.packet.client.update.NoticeUpdateServerAnnuusPayloadHandler;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.ishland.c2me.base.common.client_warning.ModExperimentalWarningScreen;
import com.ishland.c2me.opts.accel.opencl.common.gen.OpenCLDevice;
import com.ishland.c2me.opts.accel.opencl.common.progress.GlobalProgressStash;
import com.sighs.apricityui.screen.ApricityScreen;

import cn.tohsaka.factory.zstdnet.client.ClientProxyPublisher;
import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.render.EmiTooltipMetadata;
import dev.emi.emi.api.stack.EmiStack;
import io.github.reserveword.imblocker.common.IMBlockerConfig;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import net.briroza.skina.goldentweaks.TestWorld;
import net.mehvahdjukaar.moonlight.core.client.MoonlightHubInfo;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.model.BlockElementFace;
import net.minecraft.client.renderer.block.model.BlockModel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The core fixes and shut-offs, each seen on its stand-in target with the mixin applied. */
class CoreMixinsTest {
    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    @Test
    void architecturyListenerMayRegisterAnotherDuringDispatch() {
        // The invoker walks the listener list with forEach; a forEach over a list that grows
        // mid-walk can throw ConcurrentModificationException, which is what the registration
        // inside the first listener provokes.
        Event<Runnable> event = EventFactory.of(listeners -> () -> listeners.forEach(Runnable::run));
        List<String> calls = new ArrayList<>();
        event.register(() -> {
            calls.add("first");
            event.register(() -> calls.add("late"));
        });
        assertDoesNotThrow(() -> event.invoker().run());
        // A listener added during a dispatch does not run in that dispatch: only "first" was
        // recorded.
        assertEquals(List.of("first"), calls);
        // Second dispatch: first runs and registers yet another listener, then the late one from
        // the first dispatch runs, giving first, first, late; the newest listener waits for a
        // third dispatch.
        event.invoker().run();
        assertEquals(List.of("first", "first", "late"), calls);
    }

    @Test
    void icebergTakesTheTooltipStackFromEmiMetadataOrTheHoveredStackOnEmiScreens() {
        ItemStack apple = new ItemStack(new Item(new Item.Properties()));
        // When a tooltip carries EmiTooltipMetadata, the exact stack it wraps comes back.
        List<ClientTooltipComponent> tooltip = List.of(new EmiTooltipMetadata(EmiStack.of(apple)));
        assertSame(apple, EMIHandler.getTooltipStack(tooltip));

        ItemStack hovered = new ItemStack(new Item(new Item.Properties()));
        EmiApi.setHoveredStack(EmiStack.of(hovered));
        // With no screen open, the hovered EMI stack is ignored and an empty stack is returned.
        Minecraft.getInstance().screen = null;
        assertTrue(EMIHandler.getTooltipStack(List.of()).isEmpty(), "outside EMI screens nothing is hovered");
        // On an EMI RecipeScreen with an empty tooltip list, the stack given to setHoveredStack is
        // returned instead.
        Minecraft.getInstance().screen = new dev.emi.emi.screen.RecipeScreen();
        assertSame(hovered, EMIHandler.getTooltipStack(List.of()));
        Minecraft.getInstance().screen = null;
    }

    @Test
    void imBlockerAllowsTheImeOnApricityScreensAndTheirSubclasses() {
        IMBlockerConfig config = new IMBlockerConfig();
        // An anonymous subclass shows the whitelist also matches subclasses of ApricityScreen; the
        // C2ME screen is the non-matching control.
        assertTrue(config.isScreenInWhitelist(new ApricityScreen(Component.literal("maid")) { }));
        assertFalse(config.isScreenInWhitelist(new ModExperimentalWarningScreen(() -> { })));
    }

    @Test
    void modelDeserializersShareTextureNamesAndCompactTextureMaps() {
        var gson = new GsonBuilder().registerTypeAdapter(BlockElementFace.class, new BlockElementFace.Deserializer())
                .registerTypeAdapter(BlockModel.class, new BlockModel.Deserializer()).create();
        String json = "{\"texture\":\"#side\"}";
        // Parsing the same face JSON twice yields the identical texture string object, so equal
        // names are shared rather than held once per face.
        BlockElementFace north = gson.fromJson(JsonParser.parseString(json), BlockElementFace.class);
        BlockElementFace south = gson.fromJson(JsonParser.parseString(json), BlockElementFace.class);
        assertSame(north.texture(), south.texture());

        // Two entries, one a # reference to the other, make a non-empty map, which must come back
        // as fastutil's Object2ObjectOpenHashMap; an empty textures object keeps
        // java.util.HashMap, so only non-empty maps are swapped.
        BlockModel model = gson.fromJson("{\"textures\":{\"side\":\"minecraft:block/stone\",\"up\":\"#side\"}}", BlockModel.class);
        assertEquals(Object2ObjectOpenHashMap.class, model.textureMap.getClass());
        assertEquals(2, model.textureMap.size());
        assertEquals(java.util.HashMap.class, gson.fromJson("{}", BlockModel.class).textureMap.getClass(), "empty maps stay");
    }

    @Test
    void singleItemIngredientsCacheTheirItemArray() {
        ItemStack stone = new ItemStack(new Item(new Item.Properties()));
        Ingredient single = Ingredient.of(stone);
        // A one-stack ingredient returns the same array on every call, and its only element is the
        // stack passed in.
        assertSame(single.getItems(), single.getItems());
        assertSame(stone, single.getItems()[0]);
        // With two stacks each call gives a new array, so the caching covers only the single-stack
        // case.
        Ingredient pair = Ingredient.of(stone, new ItemStack(new Item(new Item.Properties())));
        assertNotSame(pair.getItems(), pair.getItems());
    }

    @Test
    void startupNoticesAndFetchesAreShutOff() {
        LocalPlayer player = new LocalPlayer(new Level(true));
        // The client-side checks that need a local player run inside TestWorld.with.
        TestWorld.with(null, player, null, () -> {
            ClientProxyPublisher publisher = new ClientProxyPublisher();
            publisher.onClientTick(new ClientTickEvent.Post());
            assertFalse(publisher.hintShown);
            // Even a payload announcing version 9.9 sends no chat message to the player.
            NoticeUpdateServerAnnuusPayloadHandler.tryUpdateAnnuusVersion(new NoticeUpdateServerAnnuusPayload("9.9"), Minecraft.getInstance(), player);
            assertTrue(player.receivedMessages.isEmpty());
        });

        // fetchCount stays 0, so no fetch was started.
        MoonlightHubInfo.fetchFromServer();
        assertEquals(0, MoonlightHubInfo.fetchCount);

        // PROGRESS_TEXT is cleared first, so the later null check reflects the compile alone and
        // not a value left by earlier code.
        GlobalProgressStash.PROGRESS_TEXT = null;
        // join blocks until the asynchronous compile finishes, so programCompiled is read after it
        // has completed.
        OpenCLDevice.compileProgramAsync().join();
        assertTrue(OpenCLDevice.programCompiled);
        assertNull(GlobalProgressStash.PROGRESS_TEXT);
    }

    @Test
    void c2meWarningScreenClosesItself() {
        // A one-element array lets the lambda set a flag, since a captured local must be
        // effectively final.
        boolean[] closed = {false};
        Screen screen = new ModExperimentalWarningScreen(() -> closed[0] = true);
        // setScreen alone triggers the callback: the flag is set inside the call, with no click or
        // tick.
        Minecraft.getInstance().setScreen(screen);
        assertTrue(closed[0]);
    }
}
