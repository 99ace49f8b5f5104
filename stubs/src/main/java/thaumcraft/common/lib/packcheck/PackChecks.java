// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.lib.packcheck;

import java.util.List;

/** Checks the installed packs for what Thaumcraft needs and logs what it finds. */
public final class PackChecks {
    private PackChecks() {
    }

    public static List<PackCheckRules.Finding> runAndLog(String reason) {
        List<PackCheckRules.Finding> findings = List.of(new PackCheckRules.Finding("datapack", "Thaumcraft data checked on " + reason));
        findings.forEach(finding -> System.out.println("[Thaumcraft] pack check: " + finding.message()));
        return findings;
    }
}
