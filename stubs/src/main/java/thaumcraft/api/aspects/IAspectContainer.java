// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.api.aspects;

/** Something that holds essentia as aspects. */
public interface IAspectContainer {
    AspectList getAspects();

    void setAspects(AspectList aspects);

    boolean doesContainerAccept(Aspect aspect);

    /** Adds what fits; returns what is left over. */
    int addToContainer(Aspect aspect, int amount);

    boolean takeFromContainer(Aspect aspect, int amount);

    boolean doesContainerContainAmount(Aspect aspect, int amount);

    int containerContains(Aspect aspect);

    /** Takes every aspect of the list, or nothing when the container lacks any of them. */
    default boolean takeFromContainer(AspectList aspects) {
        if (!doesContainerContain(aspects)) {
            return false;
        }
        for (Aspect aspect : aspects.getAspects()) {
            takeFromContainer(aspect, aspects.getAmount(aspect));
        }
        return true;
    }

    /** Whether the container holds every aspect of the list in at least its amount. */
    default boolean doesContainerContain(AspectList aspects) {
        for (Aspect aspect : aspects.getAspects()) {
            if (!doesContainerContainAmount(aspect, aspects.getAmount(aspect))) {
                return false;
            }
        }
        return true;
    }
}
