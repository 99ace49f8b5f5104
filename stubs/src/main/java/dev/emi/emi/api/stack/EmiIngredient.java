// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.stack;

import java.util.List;

import dev.emi.emi.api.render.EmiRenderable;

public interface EmiIngredient extends EmiRenderable {
    List<EmiStack> getEmiStacks();
}
