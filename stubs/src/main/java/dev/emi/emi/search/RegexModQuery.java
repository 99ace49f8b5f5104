// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.search;

import java.util.regex.Pattern;

import dev.emi.emi.api.stack.EmiStack;

/** Matches the stacks whose mod (its id here) the regular expression finds something in. */
public class RegexModQuery extends Query {
    private final Pattern pattern;

    public RegexModQuery(String regex) {
        pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
    }

    @Override
    public boolean matches(EmiStack stack) {
        return stack.getId() != null && pattern.matcher(stack.getId().getNamespace()).find();
    }
}
