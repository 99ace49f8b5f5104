// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.core.api.multiblock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The blueprints loaded from data. */
public final class StructureBlueprintRegistry {
    private static final List<StructureBlueprint> ALL = new ArrayList<>();

    private StructureBlueprintRegistry() {
    }

    public static Collection<StructureBlueprint> all() {
        return List.copyOf(ALL);
    }

    public static void register(StructureBlueprint blueprint) {
        ALL.add(blueprint);
    }
}
