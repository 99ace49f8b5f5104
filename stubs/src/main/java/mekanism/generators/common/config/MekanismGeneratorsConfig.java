// Stand-in for Mekanism Generators (mekanism.generators), written from the mod's callers.
package mekanism.generators.common.config;

public final class MekanismGeneratorsConfig {
    public static final GeneratorsConfig generators = new GeneratorsConfig();

    private MekanismGeneratorsConfig() {
    }
}
