/*
 * Checks that the bundled server data pack with id goldentweaks:gt_tag_overrides is registered as
 * a required pack placed at the top, and that its water fluid tag replaces all other entries and
 * lists minecraft:water first. The pack is looked up by id in the SERVER_DATA list filled by the
 * launch, and orElseThrow fails the test if no pack has that id.
 */
package net.briroza.skina.goldentweaks.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.InputStreamReader;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.neoforged.fml.loading.StandInLauncher;

import org.junit.jupiter.api.Test;

/** The bundled data pack is offered as a required top pack whose water tag replaces the others. */
class WaterTagOverrideTest {
    @Test
    void bundledPackOverridesTheWaterTag() throws Exception {
        StandInLauncher.launch();
        Pack pack = StandInLauncher.PACKS.get(PackType.SERVER_DATA).stream()
                .filter(p -> p.getId().equals("goldentweaks:gt_tag_overrides")).findFirst().orElseThrow();
        assertTrue(pack.selectionConfig().required());
        assertEquals(Pack.Position.TOP, pack.selectionConfig().defaultPosition());
        // Try-with-resources closes the tag stream and then the opened pack, in reverse order of
        // opening.
        try (PackResources resources = pack.open();
                InputStream tag = resources.getResource(PackType.SERVER_DATA, ResourceLocation.withDefaultNamespace("tags/fluid/water.json"))) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(tag)).getAsJsonObject();
            // Under the data pack tag format, replace set to true discards entries from lower
            // packs instead of merging with them, so with the TOP position this pack's list is the
            // one that counts.
            assertTrue(json.get("replace").getAsBoolean());
            assertEquals("minecraft:water", json.getAsJsonArray("values").get(0).getAsString());
        }
    }
}
