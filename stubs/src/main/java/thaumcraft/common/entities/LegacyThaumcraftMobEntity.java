// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.entities;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class LegacyThaumcraftMobEntity extends PathfinderMob {
    private final LegacyThaumcraftMobKind kind;

    public LegacyThaumcraftMobEntity(Level level, LegacyThaumcraftMobKind kind) {
        super(level);
        this.kind = kind;
    }

    public LegacyThaumcraftMobKind kind() {
        return kind;
    }
}
