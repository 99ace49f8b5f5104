// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.render.EmiRenderable;

import net.minecraft.resources.ResourceLocation;

public class EmiRecipeCategory {
    private final ResourceLocation id;
    private final EmiRenderable icon;

    public EmiRecipeCategory(ResourceLocation id, EmiRenderable icon) {
        this.id = id;
        this.icon = icon;
    }

    /** A category without an icon. */
    public EmiRecipeCategory(ResourceLocation id) {
        this(id, null);
    }

    public ResourceLocation getId() {
        return id;
    }

    public EmiRenderable getIcon() {
        return icon;
    }
}
