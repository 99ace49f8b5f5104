// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.entities.golem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** A golem: its core (-1 for none) and the home it was bound to, if any. */
public class ThaumcraftGolemEntity extends PathfinderMob {
    private int core = -1;
    private BlockPos home;
    private final GolemPathing pathing = new GolemPathing(this);

    public ThaumcraftGolemEntity(Level level) {
        super(level);
    }

    public int getCore() {
        return core;
    }

    public void setCore(int core) {
        this.core = core;
    }

    public boolean hasHome() {
        return home != null;
    }

    public BlockPos home() {
        return home;
    }

    public void setHome(BlockPos home) {
        this.home = home;
    }

    /** Sends the golem walking to its work; false when it does not move. */
    public boolean walkTo(BlockPos pos) {
        return pathing.moveToward(pos);
    }

    @Override
    protected void customServerAiStep() {
    }
}
