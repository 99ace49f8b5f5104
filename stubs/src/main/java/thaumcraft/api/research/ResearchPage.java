// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.api.research;

/** A page of a research entry: a text, or a recipe (arcane, crucible or infusion). */
public record ResearchPage(String text, Object recipe) {
    public ResearchPage(String text) {
        this(text, null);
    }

    public ResearchPage(Object recipe) {
        this(null, recipe);
    }
}
