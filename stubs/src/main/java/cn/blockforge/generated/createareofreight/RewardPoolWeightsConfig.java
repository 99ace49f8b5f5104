// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight;

import java.util.List;

import com.electronwill.nightconfig.core.CommentedConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

/** The mod's config, loaded when the mod loads. */
public final class RewardPoolWeightsConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    /** How often each pool is picked, rows "pool|weight=W". */
    public static final ModConfigSpec.ConfigValue<List<String>> POOL_WEIGHTS = BUILDER.define("poolWeights", List.<String>of());
    public static final ModConfigSpec SPEC = BUILDER.build();

    static {
        SPEC.acceptConfig(CommentedConfig.inMemory());
    }

    private RewardPoolWeightsConfig() {
    }
}
