// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.render;

/** Something EMI can draw, such as a category icon. */
public interface EmiRenderable {
}
