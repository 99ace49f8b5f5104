// Stand-in for AWI (com.yanny.awi), written from the mod's callers.
package com.yanny.awi.jei.compatibility;

import java.util.LinkedHashMap;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.registration.IRecipeCategoryRegistration;

import net.minecraft.resources.ResourceLocation;

/** AWI's JEI plugin: a recipe tab per dimension it knows. */
public class JeiCompatibility implements IModPlugin {
    private static final Map<ResourceLocation, String> dimensions = new LinkedHashMap<>();

    public static Map<ResourceLocation, String> dimensions() {
        return dimensions;
    }

    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.fromNamespaceAndPath("awi", "jei_plugin");
    }

    /** Notes the overworld's tab; the stand-in registers no category objects. */
    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        dimensions.put(ResourceLocation.withDefaultNamespace("overworld"), "Overworld");
    }
}
