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
}
