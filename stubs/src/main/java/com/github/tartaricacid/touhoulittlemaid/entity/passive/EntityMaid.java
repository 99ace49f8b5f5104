// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.entity.passive;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.github.tartaricacid.touhoulittlemaid.api.entity.data.TaggedDataKey;
import com.github.tartaricacid.touhoulittlemaid.api.entity.data.TaggedDataRegister;
import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class EntityMaid extends Mob {
    private final Map<TaggedDataKey<?>, Object> data = new HashMap<>();
    private IMaidTask task;
    private UUID ownerUUID;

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

    /** The player who tamed her, or null for a maid nobody has tamed. */
    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    /** Saves the data of the registered keys under "MaidData". */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        CompoundTag saved = new CompoundTag();
        data.forEach((key, value) -> TaggedDataRegister.encode(key, value).ifPresent(encoded -> saved.put(key.key().toString(), encoded)));
        tag.put("MaidData", saved);
    }
}
