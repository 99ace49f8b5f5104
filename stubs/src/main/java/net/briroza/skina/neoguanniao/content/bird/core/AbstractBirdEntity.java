// Stand-in for neoguanniao (the author's bird mod), written from the mod's callers.
package net.briroza.skina.neoguanniao.content.bird.core;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class AbstractBirdEntity<T extends AbstractBirdEntity<T>> extends Mob {
    /** The game time the preview animation was last advanced to. */
    public long previewTime;

    protected AbstractBirdEntity(Level level) {
        super(level);
    }

    public void tickAnimationPreview(long gameTime) {
        previewTime = gameTime;
    }
}
