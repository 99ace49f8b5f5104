/*
 * The recipe pages GT adds to research entries, kept so that a reload can take them out again
 * before the recipes load anew.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import java.util.ArrayList;
import java.util.List;

import thaumcraft.api.research.ResearchItem;
import thaumcraft.api.research.ResearchPage;

public final class GTResearchRecipePages {
    private record Added(ResearchItem research, ResearchPage page) {
    }

    private static final List<Added> ADDED = new ArrayList<>();

    private GTResearchRecipePages() {
    }

    /** Adds a page showing the recipe to the research entry. */
    static synchronized void add(ResearchItem research, Object recipe) {
        ResearchPage page = new ResearchPage(recipe);
        research.getPages().add(page);
        ADDED.add(new Added(research, page));
    }

    public static synchronized void unregisterAll() {
        ADDED.forEach(added -> added.research().getPages().remove(added.page()));
        ADDED.clear();
    }
}
