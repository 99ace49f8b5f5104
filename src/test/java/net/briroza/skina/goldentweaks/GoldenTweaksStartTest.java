/*
 * Calls StandInLauncher.launch() once, then checks what that start leaves in place: the client and
 * common config files, the config state, and an asset file for each of the mod's items, blocks and
 * code-named textures. A second test starts two more JVMs, one as client and one as dedicated
 * server, and asserts on the log lines each prints. The asset test gathers every absent file into
 * one sorted set, so a single failure lists all of them.
 */
package net.briroza.skina.goldentweaks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.mohistmc.academy.client.gui.MediaPlayerAppGui;

import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.briroza.skina.goldentweaks.content.multiblock.client.GTMachineScreen;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortEnergyScreen;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortGeneralScreen;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortIOScreen;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortKind;
import net.briroza.skina.goldentweaks.content.reactors.GTReactorMaterial;
import net.briroza.skina.goldentweaks.util.GTState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start: the mod loads as client and as dedicated server, with its configs and mixins. */
class GoldenTweaksStartTest {
    /**
     * Runs once before all tests in the class, so each test reads the configs and registries that
     * this single launch set up.
     */
    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    @Test
    void clientConfigLoadsWithItsFiveSectionsAndMarksTheStateReady() throws IOException {
        // Reads the TOML that the launch wrote into the config directory.
        Config client = new TomlParser().parse(Files.newBufferedReader(FMLPaths.CONFIGDIR.get().resolve("goldentweaks-client.toml")));
        for (String section : List.of("dangomusic", "misc", "debug", "pickup", "multiblock")) {
            assertTrue(client.contains(section), section);
        }
        assertTrue(Files.exists(FMLPaths.CONFIGDIR.get().resolve("goldentweaks-common.toml")));
        assertTrue(GTState.isReady());
        // isReady was asserted just before this line, so the false value here comes from the
        // loaded config.
        assertFalse(GoldenTweaksClientConfig.isMaidLlmEnabled(), "the stored default, not the not-ready answer");
    }

    @Test
    void startsAsClientResizingToTheLauncherWindowAndAsServerWithoutClientParts(@TempDir Path dir) throws Exception {
        // The width and height arguments are what the log line below must report back as 1600x900.
        String client = run(dir.resolve("client"), "client", "--width", "1600", "--height", "900");
        assertTrue(client.contains("constructed net.briroza.skina.goldentweaks.GoldenTweaks"));
        assertTrue(client.contains("config CLIENT loaded"));
        assertTrue(client.contains("mixin applied: net.briroza.skina.goldentweaks.mixin.shut.MoonlightHubFetchMixin"));
        // Passing the whole log as the message shows the output when the line is missing.
        assertTrue(client.contains("first client tick done, window 1600x900"), client);
        assertTrue(client.contains("[GT] casing plates wrapped for connected textures") && client.contains("[GT] casing shifts resolved"), client);

        String server = run(dir.resolve("server"), "server");
        assertTrue(server.contains("constructed net.briroza.skina.goldentweaks.GoldenTweaks"));
        assertTrue(server.contains("config COMMON loaded"));
        // The client config must never load on a dedicated server, which is also why GTState would
        // report not ready there.
        assertFalse(server.contains("config CLIENT loaded"));
        assertTrue(server.contains("mixin applied: net.briroza.skina.goldentweaks.mixin.feature.vanilla.AgeableMobMixin"));
        // The client mixin's name must not appear at all, not even in a skip or error line.
        assertFalse(server.contains("MoonlightHubFetchMixin"), "client mixins stay off the server");
        // The ASM patchers empty the client-only icon and slot methods on the dedicated server only
        // (AsmPatchersTest checks they are kept on the client).
        for (String icon : List.of("EntityIcon", "EntityIconLighting", "InvalidEntityIcon")) {
            // One line for each of the three icon classes, each with only its draw method emptied.
            assertTrue(server.contains("Neutralized 1 client-only method(s) in certain_questing_additions ru.hollowhorizon.additions.questing.client."
                    + icon + " (dedicated server): draw"), server);
        }
        assertTrue(server.contains("Neutralized 1 client-only method(s) in ldlib2 ItemSlot (dedicated server): xeiRecipeClick"), server);
    }

    private static String run(Path gameDir, String dist, String... args) throws Exception {
        Files.createDirectories(gameDir);
        // Takes this JVM's -javaagent argument and cuts it at the first '=', dropping its options,
        // so that the dist can be appended in their place; if there is no agent, orElseThrow fails
        // the test.
        String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(arg -> arg.startsWith("-javaagent:")).findFirst().orElseThrow().split("=")[0];
        // Uses the same java binary and class path as the test, with StandInLauncher as the main
        // class.
        List<String> command = new java.util.ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                agent + "=" + dist, "-cp", System.getProperty("java.class.path"), StandInLauncher.class.getName()));
        command.addAll(List.of(args));
        // stderr is merged into stdout so that one stream holds the whole log.
        Process process = new ProcessBuilder(command).directory(gameDir.toFile()).redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so a full pipe cannot stall the child
        // process while the test waits on it.
        String output = new String(process.getInputStream().readAllBytes());
        // A non-zero exit fails the test and shows the child's log.
        assertTrue(process.waitFor() == 0, output);
        return output;
    }

    /** Every item and block the mod registers has its model or blockstate, and every texture they or the code name is shipped. */
    @Test
    void everyRegisteredItemAndBlockAndEveryTextureTheCodeNamesHasItsFile() throws Exception {
        // A TreeSet keeps the missing entries sorted and free of duplicates in the final
        // assertion.
        Set<String> missing = new TreeSet<>();
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
            // For an id such as goldentweaks:foo, this reads models/item/foo.json; ids in other
            // namespaces are skipped.
            JsonObject model = ours(id) ? model(at(id, "item/", ""), missing) : null;
            // Tint indexes 0 to 2 are checked while the model has textures. Any index the item's
            // colour handler tints (an answer other than -1) needs a matching layerN texture.
            for (int tint = 0; model != null && model.has("textures") && tint < 3; tint++) {
                if (StandInLauncher.ITEM_COLORS.getColor(new ItemStack(BuiltInRegistries.ITEM.get(id)), tint) != -1
                        && !model.getAsJsonObject("textures").has("layer" + tint)) missing.add(id + " layer" + tint);
            }
        }
        for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) {
            // A block's blockstate file must exist; each variant's model is then loaded, along
            // with the textures it names.
            JsonObject state = ours(id) ? json(at(id, "blockstates/", ".json"), missing) : null;
            if (state != null) state.getAsJsonObject("variants").asMap().values()
                    .forEach(variant -> model(ResourceLocation.parse(variant.getAsJsonObject().get("model").getAsString()), missing));
        }
        // The machine screens' sheets (an instance method's answer) and the Thermal JEI pages the host has; the rest from the code.
        List<ResourceLocation> textures = new ArrayList<>();
        // These sheets are listed by name because no static field holds them.
        for (String sheet : List.of("gt_multiblock_machine", "vacuum_cooler_screen", "advanced_chemical_plant_gui",
                "thermal_jei/container/chiller", "thermal_jei/container/crucible", "thermal_jei/container/refinery")) {
            textures.add(ResourceLocation.fromNamespaceAndPath("goldentweaks", "textures/gui/" + sheet + ".png"));
        }
        for (Class<?> type : List.of(GTMachineScreen.class, GTPortIOScreen.class, GTPortGeneralScreen.class, GTPortEnergyScreen.class,
                MediaPlayerAppGui.class, Class.forName("com.simibubi.create.content.processing.basin.BasinRenderer"))) {
            for (Field field : type.getDeclaredFields()) {
                // Only static ResourceLocation fields are read, so get(null) needs no instance; a
                // field that cannot be made accessible is skipped.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == ResourceLocation.class && field.trySetAccessible()) textures.add((ResourceLocation) field.get(null));
            }
        }
        for (GTReactorMaterial material : GTReactorMaterial.values()) {
            // Materials without a chemical texture have none to check.
            if (material.chemicalTexture() != null) textures.add(ResourceLocation.parse(material.chemicalTexture()));
        }
        List.of(GTPortKind.values()).forEach(kind -> textures.add(kind.icon()));
        // Each casing's connected-texture sprite, goldentweaks:block/<casing>_ctm, becomes
        // textures/block/<casing>_ctm.png in texture().
        GTMultiblockBlocks.CASINGS.forEach(casing -> textures.add(at(casing.getId(), "block/", "_ctm")));
        // Textures outside the two namespaces that ours accepts are not checked.
        textures.stream().filter(GoldenTweaksStartTest::ours).forEach(texture -> texture(texture, missing));
        // Comparing with an empty set puts every missing path into the failure message.
        assertEquals(Set.of(), missing);
    }

    /** The mod's own namespace, and Flavor Immersed Daily's, where the mod registers the teapot cover. */
    private static boolean ours(ResourceLocation id) {
        return id.getNamespace().equals("goldentweaks") || id.getNamespace().equals("flavor_immersed_daily");
    }

    /** The model (and its own parents) and the textures they name; null when missing. */
    private static JsonObject model(ResourceLocation id, Set<String> missing) {
        JsonObject model = json(at(id, "models/", ".json"), missing);
        // Only parents in our namespaces are followed, so vanilla parents such as a builtin item
        // model are not looked up.
        if (model != null && model.has("parent") && ours(ResourceLocation.parse(model.get("parent").getAsString()))) {
            model(ResourceLocation.parse(model.get("parent").getAsString()), missing);
        }
        if (model != null && model.has("textures")) {
            // Values starting with '#' point to another texture key of the same model, not to a
            // file, so they are skipped.
            model.getAsJsonObject("textures").asMap().values().stream().map(JsonElement::getAsString).filter(texture -> !texture.startsWith("#"))
                    .forEach(texture -> texture(ResourceLocation.parse(texture), missing));
        }
        // null when the model file is absent, which the callers use to skip the checks that depend
        // on it.
        return model;
    }

    /** A texture file, named by its path or by its sprite id. */
    private static void texture(ResourceLocation id, Set<String> missing) {
        // A sprite id such as goldentweaks:block/foo becomes textures/block/foo.png; an id already
        // under textures/ is taken as a file path.
        file(id.getPath().startsWith("textures/") ? id : at(id, "textures/", ".png"), missing);
    }

    private static ResourceLocation at(ResourceLocation id, String prefix, String suffix) {
        // For example, at(goldentweaks:foo, "blockstates/", ".json") gives
        // goldentweaks:blockstates/foo.json.
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), prefix + id.getPath() + suffix);
    }

    private static JsonObject json(ResourceLocation file, Set<String> missing) {
        URL url = file(file, missing);
        // The absent file has already been recorded by file().
        if (url == null) return null;
        try (var reader = new InputStreamReader(url.openStream())) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            // A file that exists but cannot be read fails the test outright instead of being
            // counted as missing.
            throw new IllegalStateException(e);
        }
    }

    private static URL file(ResourceLocation file, Set<String> missing) {
        // Resolves assets/<namespace>/<path> on the test class path, where the mod's resources
        // sit.
        URL url = GoldenTweaksStartTest.class.getClassLoader().getResource("assets/" + file.getNamespace() + "/" + file.getPath());
        // The full id is recorded, so the failure shows the namespace and the path.
        if (url == null) missing.add(file.toString());
        return url;
    }
}
