// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.search;

import java.util.regex.Pattern;

import dev.emi.emi.api.stack.EmiStack;

/** Matches the item stacks in a tag whose id the regular expression finds something in. */
public class RegexTagQuery extends Query {
    private final Pattern pattern;

    public RegexTagQuery(String regex) {
        pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
    }

    @Override
    public boolean matches(EmiStack stack) {
        return TagQuery.tagIds(stack).anyMatch(id -> pattern.matcher(id).find());
    }
}
