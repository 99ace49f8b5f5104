// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.research;

import java.util.List;

import thaumcraft.api.aspects.Aspect;

/** The aspects a player knows, as the Thaumonomicon's aspect page lists them. */
public final class ResearchAspectPageLayout {
    private ResearchAspectPageLayout() {
    }

    public record Page(List<Entry> entries) {
    }

    public record Entry(Aspect aspect, int amount, boolean primal, List<Aspect> components) {
    }
}
