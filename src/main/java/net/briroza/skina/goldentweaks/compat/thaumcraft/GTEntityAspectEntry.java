/*
 * The aspects GT gives scanned entities, read from data/<namespace>/gt_thaumcraft/entity_aspects/*.json:
 * {"entity": "<entity type>", "aspects": {"<tag>": amount}}.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import net.minecraft.server.packs.resources.ResourceManager;

import thaumcraft.api.ThaumcraftApi;

public final class GTEntityAspectEntry {
    private GTEntityAspectEntry() {
    }

    public static void load(ResourceManager resources) {
        GTThaumcraftData.each(resources, "entity_aspects", (id, json) -> ThaumcraftApi.registerEntityTag(
                json.get("entity").getAsString(), GTThaumcraftData.aspects(json.getAsJsonObject("aspects"))));
    }
}
