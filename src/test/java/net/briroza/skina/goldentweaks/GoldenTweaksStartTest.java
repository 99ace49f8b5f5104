package net.briroza.skina.goldentweaks;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.briroza.skina.goldentweaks.util.GTState;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start: the mod loads as client and as dedicated server, with its configs and mixins. */
class GoldenTweaksStartTest {
    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    @Test
    void clientConfigLoadsWithItsFiveSectionsAndMarksTheStateReady() throws IOException {
        Config client = new TomlParser().parse(Files.newBufferedReader(FMLPaths.CONFIGDIR.get().resolve("goldentweaks-client.toml")));
        for (String section : List.of("dangomusic", "misc", "debug", "pickup", "multiblock")) {
            assertTrue(client.contains(section), section);
        }
        assertTrue(Files.exists(FMLPaths.CONFIGDIR.get().resolve("goldentweaks-common.toml")));
        assertTrue(GTState.isReady());
        assertFalse(GoldenTweaksClientConfig.isMaidLlmEnabled(), "the stored default, not the not-ready answer");
    }

    @Test
    void startsAsClientResizingToTheLauncherWindowAndAsServerWithoutClientParts(@TempDir Path dir) throws Exception {
        String client = run(dir.resolve("client"), "client", "--width", "1600", "--height", "900");
        assertTrue(client.contains("constructed net.briroza.skina.goldentweaks.GoldenTweaks"));
        assertTrue(client.contains("config CLIENT loaded"));
        assertTrue(client.contains("mixin applied: net.briroza.skina.goldentweaks.mixin.shut.MoonlightHubFetchMixin"));
        assertTrue(client.contains("first client tick done, window 1600x900"), client);
        assertTrue(client.contains("[GT] casing plates wrapped for connected textures") && client.contains("[GT] casing shifts resolved"), client);

        String server = run(dir.resolve("server"), "server");
        assertTrue(server.contains("constructed net.briroza.skina.goldentweaks.GoldenTweaks"));
        assertTrue(server.contains("config COMMON loaded"));
        assertFalse(server.contains("config CLIENT loaded"));
        assertTrue(server.contains("mixin applied: net.briroza.skina.goldentweaks.mixin.feature.vanilla.AgeableMobMixin"));
        assertFalse(server.contains("MoonlightHubFetchMixin"), "client mixins stay off the server");
        // The ASM patchers empty the client-only icon and slot methods on the dedicated server only
        // (AsmPatchersTest checks they are kept on the client).
        for (String icon : List.of("EntityIcon", "EntityIconLighting", "InvalidEntityIcon")) {
            assertTrue(server.contains("Neutralized 1 client-only method(s) in certain_questing_additions ru.hollowhorizon.additions.questing.client."
                    + icon + " (dedicated server): draw"), server);
        }
        assertTrue(server.contains("Neutralized 1 client-only method(s) in ldlib2 ItemSlot (dedicated server): xeiRecipeClick"), server);
    }

    private static String run(Path gameDir, String dist, String... args) throws Exception {
        Files.createDirectories(gameDir);
        String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(arg -> arg.startsWith("-javaagent:")).findFirst().orElseThrow().split("=")[0];
        List<String> command = new java.util.ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                agent + "=" + dist, "-cp", System.getProperty("java.class.path"), StandInLauncher.class.getName()));
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).directory(gameDir.toFile()).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        assertTrue(process.waitFor() == 0, output);
        return output;
    }
}
