// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.stack;

import dev.emi.emi.api.render.EmiRenderable;

public interface EmiIngredient extends EmiRenderable {
}
