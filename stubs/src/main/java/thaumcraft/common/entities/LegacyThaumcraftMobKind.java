// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.entities;

/** The Thaumcraft 4 mobs drawn by the one legacy renderer. */
public enum LegacyThaumcraftMobKind {
    BRAINY_ZOMBIE,
    FIREBAT,
    PECH,
    WISP
}
