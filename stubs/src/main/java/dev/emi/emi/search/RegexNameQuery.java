// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.search;

import java.util.regex.Pattern;

import dev.emi.emi.api.stack.EmiStack;

/** Matches the stacks whose name the regular expression finds something in (case ignored). */
public class RegexNameQuery extends Query {
    private final Pattern pattern;

    public RegexNameQuery(String regex) {
        pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
    }

    @Override
    public boolean matches(EmiStack stack) {
        return pattern.matcher(stack.getName().getString()).find();
    }
}
