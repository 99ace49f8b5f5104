/*
 * Checks several compatibility behaviours against one game launched before all tests. A block
 * break event is cancelled for a player outside a chunk claim's member list, but only while the
 * claim-protection option is on. The emilink cache file is deleted when the stamped mod list
 * differs or the file grows past 16 MiB. Three small behaviours cover JAOPCA Create plates,
 * Ponderer pack zips and Accelerated Rendering. The tests share the launched server and the
 * config, so the one test that turns an option off sets it back in a finally block.
 */
package net.briroza.skina.goldentweaks.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.github.argon4w.acceleratedrendering.features.mods.ModsFeature;
import com.nododiiiii.ponderer.workspace.api.PonderPackInfo;

import dev.ftb.mods.ftbchunks.data.ClaimedChunkManagerImpl;

import net.briroza.skina.goldentweaks.compat.emilink.GTEmiLinkCacheGuard;
import net.briroza.skina.goldentweaks.compat.ftbchunks.GTClaimProtection;
import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import thelm.jaopca.compat.create.CreateCompatModule;
import thelm.jaopca.compat.create.CreateHelper;

/** Claims, the emilink cache, and the JAOPCA, Ponderer and Accelerated Rendering fixes. */
class ViewerModFixesTest {
    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    /**
     * Posts a break event on the global bus with a null block state and returns true when no
     * listener cancelled it, so false means the break was blocked.
     */
    static boolean broken(ServerPlayer player, BlockPos pos) {
        return !NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.level(), pos, null, player)).isCanceled();
    }

    @Test
    void blocksInOtherTeamsClaimsCannotBeBroken() {
        ServerLevel level = StandInLauncher.server.overworld();
        ServerPlayer owner = new ServerPlayer(level);
        ServerPlayer stranger = new ServerPlayer(level);
        BlockPos claimed = new BlockPos(20, 64, 20);
        // Block x 20 falls in chunk x 1 (20 >> 4) and block x 40 in chunk x 2, which is why the
        // third check lands outside the owner's claim.
        new ClaimedChunkManagerImpl().claim(claimed, List.of(owner));
        assertFalse(broken(stranger, claimed));
        assertTrue(broken(owner, claimed));
        assertTrue(broken(stranger, new BlockPos(40, 64, 20)), "outside the claim");
        // The static check agrees with the cancelled event for the stranger inside the claim,
        // without posting an event.
        assertTrue(GTClaimProtection.isBlockBreakPrevented(stranger, claimed));
        // With the option off the stranger may break again; finally sets it back to true so later
        // tests still see protection.
        GoldenTweaksCommonConfig.ACADEMY_SKILL_BLOCK_CLAIM_PROTECTION.set(false);
        try {
            assertTrue(broken(stranger, claimed));
        } finally {
            GoldenTweaksCommonConfig.ACADEMY_SKILL_BLOCK_CLAIM_PROTECTION.set(true);
        }
    }

    @Test
    void emilinkCacheIsDroppedWhenTheModListChangesOrItGrowsTooBig() throws IOException {
        Path stamp = FMLPaths.CONFIGDIR.get().resolve("goldentweaks-emilink-modlist.txt");
        // The test later overwrites this 40-character stamp, so the guard sees a different mod
        // list.
        assertEquals(40, Files.readString(stamp).length(), "client setup stamped the mod list");
        Path cache = Files.createDirectories(FMLPaths.GAMEDIR.get().resolve("emilink")).resolve("cache.bin");
        // A 10-byte cache next to a matching stamp must survive the guard.
        Files.write(cache, new byte[10]);
        GTEmiLinkCacheGuard.onClientSetup();
        assertTrue(Files.exists(cache), "same mods");
        // Any text other than the stamped one counts as a changed mod list, so the next setup
        // deletes the cache.
        Files.writeString(stamp, "other mods");
        GTEmiLinkCacheGuard.onClientSetup();
        assertFalse(Files.exists(cache));
        try (RandomAccessFile file = new RandomAccessFile(cache.toFile(), "rw")) {
            // 16L * 1024 * 1024 + 1 is 16,777,217 bytes, one byte past 16 MiB; setLength grows the
            // file without writing its content.
            file.setLength(16L * 1024 * 1024 + 1);
        }
        GTEmiLinkCacheGuard.onClientSetup();
        assertFalse(Files.exists(cache));
    }

    /**
     * Writes a temporary zip holding one UTF-8 entry; closing the ZipOutputStream in the try
     * finishes the archive before the path is returned.
     */
    static Path zip(String entry, String text) throws IOException {
        Path path = Files.createTempFile("pack", ".zip");
        try (OutputStream out = Files.newOutputStream(path); ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return path;
    }

    @Test
    void smallFixes() throws IOException {
        // The shared recipe list is cleared first so the assertion sees only this setup's output:
        // iron gets a pressing recipe and super_iridium none.
        CreateHelper.INSTANCE.pressingRecipes.clear();
        new CreateCompatModule(List.of("iron", "super_iridium")).onCommonSetup(null);
        assertEquals(List.of(ResourceLocation.parse("jaopca:create.material_to_plate.iron")), CreateHelper.INSTANCE.pressingRecipes);

        // pack.json counts only at the zip root: a nested one yields null, while a root one
        // supplies the name.
        assertNull(PonderPackInfo.fromZip(zip("assets/pack.json", "{}")), "a zip without a root pack.json");
        assertEquals("Tour", PonderPackInfo.fromZip(zip("pack.json", "{\"name\": \"Tour\"}")).name);

        // FTB acceleration is expected to be reported off in this environment.
        assertFalse(ModsFeature.shouldAccelerateFtb());
    }
}
