/*
 * The aspects GT gives items, read from data/<namespace>/gt_thaumcraft/item_aspects/*.json:
 * {"item": "<item>", "aspects": {"<tag>": amount}}. They replace what Thaumcraft gave the item.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import net.minecraft.server.packs.resources.ResourceManager;

import thaumcraft.common.aspects.ItemAspectRegistry;

public final class GTItemAspectEntry {
    private GTItemAspectEntry() {
    }

    public static void load(ResourceManager resources) {
        GTThaumcraftData.each(resources, "item_aspects", (id, json) -> ItemAspectRegistry.registerObjectTag(
                GTThaumcraftData.item(json.get("item").getAsString()), GTThaumcraftData.aspects(json.getAsJsonObject("aspects"))));
    }
}
