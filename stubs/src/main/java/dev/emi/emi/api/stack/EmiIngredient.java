// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.stack;

public interface EmiIngredient {
}
