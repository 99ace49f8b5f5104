// Stand-in for Astral Sorcery (hellfirepvp.astralsorcery), written from the mod's callers.
package hellfirepvp.astralsorcery.common.perk;

import java.util.HashMap;
import java.util.Map;

import com.electronwill.nightconfig.core.CommentedConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

/** The perk levels a player can reach and the total exp each one needs. */
public class PerkLevelManager {
    /** Astral Sorcery's server config, loaded with its defaults. */
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.IntValue PERK_LEVEL_CAP;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        PERK_LEVEL_CAP = builder.defineInRange("perkLevelCap", 30, 1, 1000);
        SPEC = builder.build();
        CommentedConfig config = CommentedConfig.inMemory();
        SPEC.correct(config);
        SPEC.acceptConfig(config);
    }

    private LevelData levels;

    public void initializeServerLevels() {
        levels = new LevelData(PERK_LEVEL_CAP.getAsInt());
    }

    public int getLevelCap() {
        return levels.maxLevel;
    }

    /** The total exp needed to reach the level. */
    public long getExpForLevel(int level) {
        return levels.totalExpLevelRequired.getOrDefault(level, 0L);
    }

    static class LevelData {
        private final Map<Integer, Long> totalExpLevelRequired = new HashMap<>();
        private final int maxLevel;

        LevelData(int maxLevel) {
            this.maxLevel = maxLevel;
            buildLevelRequirements();
        }

        /** Astral Sorcery's curve: level L costs 150 × L more than the level before. */
        private void buildLevelRequirements() {
            long total = 0L;
            for (int level = 1; level <= maxLevel; level++) {
                total += 150L * level;
                totalExpLevelRequired.put(level, total);
            }
        }
    }
}
