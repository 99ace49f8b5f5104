// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.search;

import dev.emi.emi.api.stack.EmiStack;

/** A stack as the search index holds it. */
public class SearchStack {
    public final EmiStack stack;

    public SearchStack(EmiStack stack) {
        this.stack = stack;
    }
}
