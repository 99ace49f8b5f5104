// Stand-in for Mekanism Generators (mekanism.generators), written from the mod's callers.
package mekanism.generators.common.config;

import mekanism.common.config.value.CachedIntValue;
import mekanism.common.config.value.CachedLongValue;

public class GeneratorsConfig {
    public final CachedLongValue windGenerationMax = new CachedLongValue(480);
    public final CachedIntValue fusionWaterPerInjection = new CachedIntValue(1000);
    public final CachedIntValue fusionSteamPerInjection = new CachedIntValue(1000);
}
