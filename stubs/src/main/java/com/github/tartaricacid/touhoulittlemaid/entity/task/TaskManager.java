// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.entity.task;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;

import net.minecraft.resources.ResourceLocation;

public final class TaskManager {
    private static final Map<ResourceLocation, IMaidTask> TASKS = new LinkedHashMap<>();

    static {
        // Only the idle task is added here; Touhou Little Maid also registers its other built-in
        // tasks.
        add(new TaskIdle());
    }

    private TaskManager() {
    }

    public static void add(IMaidTask task) {
        TASKS.put(task.getUid(), task);
    }

    public static Optional<IMaidTask> findTask(ResourceLocation uid) {
        return Optional.ofNullable(TASKS.get(uid));
    }
}
