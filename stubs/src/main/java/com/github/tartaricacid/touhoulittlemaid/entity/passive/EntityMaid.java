// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.entity.passive;

import java.util.HashMap;
import java.util.Map;

import com.github.tartaricacid.touhoulittlemaid.api.entity.data.TaggedDataKey;
import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class EntityMaid extends Mob {
    private final Map<TaggedDataKey<?>, Object> data = new HashMap<>();
    private IMaidTask task;

    public EntityMaid(Level level) {
        super(level);
    }

    /** The value under the key, stored as the given default when absent. */
    @SuppressWarnings("unchecked")
    public <T> T getOrCreateData(TaggedDataKey<T> key, T defaultValue) {
        return (T) data.computeIfAbsent(key, k -> defaultValue);
    }

    public <T> void setData(TaggedDataKey<T> key, T value) {
        data.put(key, value);
    }

    public IMaidTask getTask() {
        return task;
    }

    public void setTask(IMaidTask task) {
        this.task = task;
    }
}
