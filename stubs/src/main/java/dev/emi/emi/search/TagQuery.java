// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.search;

import java.util.stream.Stream;

import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

/** Matches the item stacks in a tag whose id holds the text. */
public class TagQuery extends Query {
    private final String text;

    public TagQuery(String text) {
        this.text = text.toLowerCase();
    }

    @Override
    public boolean matches(EmiStack stack) {
        return tagIds(stack).anyMatch(id -> id.contains(text));
    }

    static Stream<String> tagIds(EmiStack stack) {
        if (!(stack.getKey() instanceof Item item)) {
            return Stream.empty();
        }
        return BuiltInRegistries.ITEM.getTagNames().filter(tag -> BuiltInRegistries.ITEM.isInTag(tag, item))
                .map(tag -> tag.location().toString());
    }
}
