// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.api.golems;

/** What a golem's core makes it do; the id is stored on the golem. */
public enum GolemCore {
    FILL(0),
    EMPTY(1),
    GATHER(2),
    HARVEST(3),
    GUARD(4),
    BUTCHER(5);

    public final int id;

    GolemCore(int id) {
        this.id = id;
    }
}
