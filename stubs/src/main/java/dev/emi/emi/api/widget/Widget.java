// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.widget;

/** A piece of a recipe's display. */
public abstract class Widget {
}
