// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.lib.packcheck;

public final class PackCheckRules {
    private PackCheckRules() {
    }

    /** Something a check found wrong with the installed packs. */
    public record Finding(String rule, String message) {
    }
}
