// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.search;

import dev.emi.emi.api.stack.EmiStack;

/** One term of a search. */
public abstract class Query {
    public abstract boolean matches(EmiStack stack);

    /** Tests a stack the search index does not hold, from the stack itself. */
    public boolean matchesUnbaked(EmiStack stack) {
        return matches(stack);
    }
}
