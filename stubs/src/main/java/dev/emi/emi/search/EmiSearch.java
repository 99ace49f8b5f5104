// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.search;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.registry.EmiStackList;
import dev.emi.emi.screen.EmiScreenManager;

import net.minecraft.client.searchtree.SuffixArray;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

/** EMI's search over the index: the text index it bakes at each reload, and the search of the sidebar's stacks. */
public class EmiSearch {
    /** A query's terms: a /regex/ or "quoted text" may hold spaces, other terms end at one; each may start with - and a prefix. */
    public static final Pattern TOKENS = Pattern.compile("-?[@$#]?(/(\\\\.|[^\\\\/])+/|\"[^\"]*\"|\\S+)");

    public static SuffixArray<SearchStack> names = new SuffixArray<>();
    public static SuffixArray<SearchStack> tooltips = new SuffixArray<>();
    public static SuffixArray<SearchStack> mods = new SuffixArray<>();
    public static SuffixArray<EmiStack> aliases = new SuffixArray<>();
    /** The query the shown stacks answer, and the stacks. */
    public static volatile CompiledQuery compiledQuery = new CompiledQuery("");
    public static volatile List<? extends EmiIngredient> stacks = List.of();

    /** Indexes every stack of EmiStackList by its name, tooltip lines and mod, as EMI does after each reload. */
    public static void bake() {
        SuffixArray<SearchStack> names = new SuffixArray<>();
        SuffixArray<SearchStack> tooltips = new SuffixArray<>();
        SuffixArray<SearchStack> mods = new SuffixArray<>();
        SuffixArray<EmiStack> aliases = new SuffixArray<>();
        for (EmiStack stack : EmiStackList.stacks) {
            SearchStack searchStack = new SearchStack(stack);
            names.add(searchStack, stack.getName().getString().toLowerCase());
            List<Component> tooltip = stack.getTooltipText();
            for (int i = 1; i < tooltip.size(); i++) {
                tooltips.add(searchStack, tooltip.get(i).getString().toLowerCase());
            }
            ResourceLocation id = stack.getId();
            if (id != null) {
                mods.add(searchStack, id.getNamespace());
            }
            // An enchanted book is also found by its enchantments, which its tooltip lines name.
            if (stack.getItemStack().getItem() == Items.ENCHANTED_BOOK) {
                for (int i = 1; i < tooltip.size(); i++) {
                    names.add(searchStack, tooltip.get(i).getString().toLowerCase());
                }
            }
        }
        names.generate();
        tooltips.generate();
        mods.generate();
        aliases.generate();
        EmiSearch.names = names;
        EmiSearch.tooltips = tooltips;
        EmiSearch.mods = mods;
        EmiSearch.aliases = aliases;
    }

    /** Filters the sidebar's stacks by the query, as typing in EMI's search box does. */
    public static void search(String query) {
        CompiledQuery compiled = new CompiledQuery(query);
        List<EmiIngredient> found = new ArrayList<>();
        for (EmiIngredient ingredient : EmiScreenManager.getSearchSource()) {
            if (ingredient.getEmiStacks().stream().anyMatch(compiled::test)) {
                found.add(ingredient);
            }
        }
        compiledQuery = compiled;
        stacks = found;
    }

    /** A parsed query: groups split by |, each matching when all its terms do (a - term must not match). */
    public static class CompiledQuery {
        /** Null for an empty query, which matches everything. */
        public final Query fullQuery;

        public CompiledQuery(String query) {
            List<List<Query>> groups = new ArrayList<>(List.of(new ArrayList<>()));
            Matcher matcher = TOKENS.matcher(query);
            while (matcher.find()) {
                String token = matcher.group();
                boolean negated = token.startsWith("-");
                token = negated ? token.substring(1) : token;
                if (token.equals("|")) {
                    groups.add(new ArrayList<>());
                } else if (!token.isEmpty() && !token.equals("&")) {
                    QueryType type = QueryType.fromString(token);
                    Query term = term(type, token.substring(type.prefix.length()));
                    groups.getLast().add(negated ? new Query() {
                        @Override
                        public boolean matches(EmiStack stack) {
                            return !term.matches(stack);
                        }
                    } : term);
                }
            }
            groups.removeIf(List::isEmpty);
            fullQuery = groups.isEmpty() ? null : new Query() {
                @Override
                public boolean matches(EmiStack stack) {
                    return groups.stream().anyMatch(group -> group.stream().allMatch(term -> term.matches(stack)));
                }
            };
        }

        private static Query term(QueryType type, String text) {
            boolean regex = text.length() > 1 && text.startsWith("/") && text.endsWith("/");
            boolean quoted = !regex && text.length() > 1 && text.startsWith("\"") && text.endsWith("\"");
            String inner = regex || quoted ? text.substring(1, text.length() - 1) : text;
            String pattern = regex ? inner : Pattern.quote(inner);
            return switch (type) {
                case MOD -> new RegexModQuery(pattern);
                case TOOLTIP -> new RegexTooltipQuery(pattern);
                case TAG -> regex ? new RegexTagQuery(pattern) : new TagQuery(inner);
                default -> new RegexNameQuery(pattern);
            };
        }

        public boolean test(EmiStack stack) {
            return fullQuery == null || fullQuery.matches(stack);
        }
    }
}
