/*
 * Drives the Academy client media player and related client behaviours in one launched game. A
 * local player with three built-in tracks loaded is installed before all tests, and the saved
 * world state is put back after them. MediaPlayerManager and GMMediaPlayerState are static, so the
 * after-each hook stops playback and returns to SINGLE mode to keep a track or mode from leaking
 * into the next test. The tests cover track lengths, the mode buttons, how LIST and SHUFFLE start
 * the next track on a client tick, looping, deleting, pausing, the charging timeout, a tooltip,
 * paper refunds and Storm Wing's interpolation.
 */
package net.briroza.skina.goldentweaks.compat.academy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.mohistmc.academy.client.KeyInputHandler;
import com.mohistmc.academy.client.MediaPlayerManager;
import com.mohistmc.academy.client.gui.MediaPlayerAppGui;
import com.mohistmc.academy.client.media.ExternalMediaManager;
import com.mohistmc.academy.entity.StormWingVisualEntity;
import com.mohistmc.academy.network.ChargingCancelPacket;
import com.mohistmc.academy.skill.AcademyAttachments;
import com.mohistmc.academy.skill.PlayerAbilityData;
import com.mohistmc.academy.skill.ability.telekinesis.PaperDrillEffect;
import com.mohistmc.academy.terminal.MediaTrack;
import com.mohistmc.academy.terminal.MediaTrackRegistry;
import com.mohistmc.academy.world.item.TerminalInstaller;
import com.mojang.blaze3d.audio.Channel;

import net.briroza.skina.goldentweaks.TestWorld;
import net.briroza.skina.goldentweaks.compat.academy.network.GTMediaUnloadPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.sounds.LoopingAudioStream;
import net.minecraft.client.sounds.SoundBufferLibrary;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.fml.loading.StandInNetwork;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Academy on the client: the media player's modes, buttons, delete and pause, the charging watchdog and small fixes. */
class AcademyMediaPlayerTest {
    /**
     * Handle from TestWorld.saved(), run once after all tests to put back what it saved.
     */
    private static Runnable restore;

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
        restore = TestWorld.saved();
        LocalPlayer player = new LocalPlayer(new Level(true));
        // The list-mode test expects playback to move from the first of these ids to the second,
        // so their order matters.
        player.getData(AcademyAttachments.PLAYER_ABILITY).getLoadedMedia().addAll(List.of("only_my_railgun", "level5_judgelight", "sisters_noise"));
        Minecraft.getInstance().player = player;
    }

    @AfterAll
    static void leave() {
        restore.run();
    }

    @AfterEach
    void stop() {
        MediaPlayerManager.stop();
        GMMediaPlayerState.setMode(GMMediaPlayerState.Mode.SINGLE);
    }

    @Test
    void builtInTracksGetTheirRealLength() {
        // Lengths are in seconds; the list test runs 257 × 20 ticks, which is the first track's
        // length at 20 ticks per second.
        assertEquals(257, MediaTrackRegistry.getTrack("only_my_railgun").durationSeconds());
        assertEquals(265, MediaTrackRegistry.getTrack("level5_judgelight").durationSeconds());
        assertEquals(262, MediaTrackRegistry.getTrack("sisters_noise").durationSeconds());
    }

    @Test
    void modeButtonsSwitchModesAndListModePlaysTheNextTrackOnTheNextTick() {
        MediaPlayerAppGui gui = new MediaPlayerAppGui();
        gui.width = 480;
        gui.height = 270;
        // On a 480 by 270 screen, (307, 220) hits the list-mode button; a left click (button 0) is
        // consumed and switches to LIST, while a right click is not consumed.
        assertTrue(gui.mouseClicked(307, 220, 0));
        assertEquals(GMMediaPlayerState.Mode.LIST, GMMediaPlayerState.getMode());
        assertFalse(gui.mouseClicked(307, 220, 1), "only the left button");
        GuiGraphics graphics = new GuiGraphics();
        // Rendering with a track playing should give four blits, a one-pixel frame from (305, 217)
        // to (325, 218) round the list button, no fill in the old selection colour, and the hint
        // at y 211, which is 9 above 30 + 190.
        MediaPlayerManager.play("only_my_railgun");
        gui.refreshVisibleTracks();
        gui.render(graphics, 0, 0, 0);
        assertEquals(4, graphics.blits.size());
        assertTrue(graphics.fills.contains(new GuiGraphics.Fill(305, 217, 325, 218, 0xFF4FC3FF)), "the list button is framed");
        assertFalse(graphics.fills.stream().anyMatch(fill -> fill.color() == 0x3300E5FF), "the selection fill became a frame");
        assertEquals(30 + 190 - 9, graphics.drawnStrings.getFirst().y(), "the hint moves up");

        // LIST mode does not loop, so after 257 × 20 = 5140 ticks the track has ended and nothing
        // is current; the next track starts only on the following client tick event.
        assertFalse(MediaPlayerManager.getSound().isLooping());
        for (int tick = 0; tick < 257 * 20; tick++) {
            MediaPlayerManager.tick();
        }
        assertNull(MediaPlayerManager.getCurrentTrack());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertEquals("level5_judgelight", MediaPlayerManager.getCurrentTrack());

        // In SHUFFLE mode, finishing a track and ticking must start a track other than the one
        // that just ended.
        GMMediaPlayerState.setMode(GMMediaPlayerState.Mode.SHUFFLE);
        GMMediaPlayerState.onTrackFinished("level5_judgelight");
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertFalse(MediaPlayerManager.getCurrentTrack().equals("level5_judgelight"));
    }

    @Test
    void singleModeLoopsTheTrackInTheRecordsCategory(@TempDir Path dir) throws Exception {
        // SINGLE mode loops in the RECORDS source; 5200 ticks is 60 past the 5140 of a 257-second
        // track, so elapsed time has wrapped back to 60.
        MediaPlayerManager.play("only_my_railgun");
        assertTrue(MediaPlayerManager.getSound().isLooping());
        assertEquals(SoundSource.RECORDS, MediaPlayerManager.getSound().getSource());
        for (int tick = 0; tick < 5200; tick++) {
            MediaPlayerManager.tick();
        }
        assertEquals(60, MediaPlayerManager.elapsedTicks());

        // A file track also loops: asking for its stream with looping set to true yields a
        // LoopingAudioStream.
        Path file = Files.write(dir.resolve("song.ogg"), new byte[] {1, 2, 3});
        ExternalMediaManager.getTracks().add(new MediaTrack("song", "", "", "", null, null, 10, file, "Song", ""));
        MediaPlayerManager.play("song");
        CompletableFuture<?> stream = MediaPlayerManager.getSound().getStream(new SoundBufferLibrary(), new Sound(ResourceLocation.withDefaultNamespace("x")), true);
        assertInstanceOf(LoopingAudioStream.class, stream.get());
    }

    @Test
    void deleteHidesAFileTrackAndAsksTheServerToUnloadABuiltInOne() {
        MediaPlayerAppGui gui = new MediaPlayerAppGui();
        gui.width = 480;
        gui.height = 270;
        // At this screen size (362, 216) is the delete button; for a file track it hides the track
        // from the visible list and stops playback.
        ExternalMediaManager.getTracks().add(new MediaTrack("mine", "", "", "", null, null, 10, Path.of("mine.ogg"), "Mine", ""));
        MediaPlayerManager.play("mine");
        assertTrue(gui.mouseClicked(362, 216, 0));
        gui.refreshVisibleTracks();
        assertFalse(gui.getVisibleTracks().stream().anyMatch(track -> track.trackId().equals("mine")));
        assertNull(MediaPlayerManager.getCurrentTrack());

        // The unload goes through the connection to the owner's server player.
        ServerPlayer owner = new ServerPlayer(new ServerLevel());
        PlayerAbilityData data = owner.getData(AcademyAttachments.PLAYER_ABILITY);
        data.getLoadedMedia().add("sisters_noise");
        // Deleting a built-in track sends a GTMediaUnloadPacket instead of hiding it; the test
        // takes the last packet sent and delivers it to the server by hand.
        TestWorld.with(null, null, owner, () -> {
            MediaPlayerManager.play("sisters_noise");
            gui.mouseClicked(362, 216, 0);
            GTMediaUnloadPacket unload = (GTMediaUnloadPacket) StandInNetwork.SENT.getLast();
            assertEquals("sisters_noise", unload.trackId());
            PacketDistributor.sendToServer(unload);
        });
        // After delivery the id is gone from the server's loaded list, and data.syncs counts a
        // single sync.
        assertFalse(data.getLoadedMedia().contains("sisters_noise"));
        assertEquals(1, data.syncs, "only a change is synced");
    }

    @Test
    void aPausedTrackStaysPausedWhenTheGameResumes() {
        SoundEngine engine = new SoundEngine();
        MediaPlayerManager.play("only_my_railgun");
        // One channel plays the manager's current sound and the other plays an anonymous
        // MediaSoundInstance; after a game pause and resume, only the channel of the sound marked
        // paused stays paused.
        Channel media = engine.play(MediaPlayerManager.getSound());
        Channel other = engine.play(new MediaPlayerManager.MediaSoundInstance(null) { });
        engine.pause();
        // setPaused sits between engine.pause and engine.resume, the order in which the game
        // pauses and resumes; the final setPaused(false) clears the static flag for later tests.
        MediaPlayerManager.setPaused(true);
        engine.resume();
        assertTrue(media.isPaused());
        assertFalse(other.isPaused());
        MediaPlayerManager.setPaused(false);
    }

    @Test
    void aChargeTheServerNeverConfirmsIsCancelledAfterAHundredTicks() {
        // sent is the live list of outgoing packets; its earlier size shows that nothing left
        // during the first 200 ticks.
        List<?> sent = StandInNetwork.SENT;
        int before = sent.size();
        KeyInputHandler.setSkillHeld(2, true, "railgun", 7);
        for (int tick = 0; tick < 100; tick++) {
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
        // The confirmation returns true and restarts the count, so the next 100 ticks send
        // nothing; the 101st sends ChargingCancelPacket carrying "railgun" from setSkillHeld
        // rather than the "rail" in the confirmation, and clears slot 2.
        assertTrue(KeyInputHandler.acceptChargingState(2, "rail", 7, 1, true, 20), "a confirmation restarts the count");
        for (int tick = 0; tick < 100; tick++) {
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
        assertEquals(before, sent.size());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertEquals(new ChargingCancelPacket(2, "railgun", 7), sent.getLast());
        assertNull(KeyInputHandler.chargingSkill(2));
        // Releases slot 2 so the held state does not carry into other tests.
        KeyInputHandler.setSkillHeld(2, false, null, 0);
    }

    @Test
    void smallFixes() {
        // With the terminal key bound to K, the second tooltip line is expected to name K; its
        // text is compared exactly as written.
        KeyInputHandler.OPEN_TERMINAL.setKey("K");
        List<Component> tooltip = new ArrayList<>();
        new TerminalInstaller(new Item.Properties()).appendHoverText(ItemStack.EMPTY, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        assertEquals(List.of("Installs the data terminal", "§7安装后可按 K 打开终端界面"), tooltip.stream().map(Component::getString).toList());

        ServerPlayer player = new ServerPlayer(new ServerLevel());
        // paperGiven is a static counter shared across tests, so the check is relative to the
        // value read first: only the survival call adds one.
        int given = PaperDrillEffect.paperGiven;
        PaperDrillEffect.givePaper(player);
        player.setGameMode(GameType.CREATIVE);
        PaperDrillEffect.givePaper(player);
        assertEquals(given + 1, PaperDrillEffect.paperGiven, "no paper back in creative");

        StormWingVisualEntity visual = new StormWingVisualEntity(new Level(true));
        visual.setPos(1, 2, 3);
        // lerpTo toward (9, 9, 9) over 3 steps leaves x at 1, so the entity stays where setPos put
        // it.
        visual.lerpTo(9, 9, 9, 0, 0, 3);
        assertEquals(1, visual.getX());
    }
}
