// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.search;

import java.util.List;
import java.util.regex.Pattern;

import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.network.chat.Component;

/** Matches the stacks with a tooltip line (after the name) the regular expression finds something in. */
public class RegexTooltipQuery extends Query {
    private final Pattern pattern;

    public RegexTooltipQuery(String regex) {
        pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
    }

    @Override
    public boolean matches(EmiStack stack) {
        List<Component> lines = stack.getTooltipText();
        for (int i = 1; i < lines.size(); i++) {
            if (pattern.matcher(lines.get(i).getString()).find()) {
                return true;
            }
        }
        return false;
    }
}
