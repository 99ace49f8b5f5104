// Stand-in for Flywheel (dev.engine_room.flywheel), written from the mod's callers.
package dev.engine_room.flywheel.lib.model;

import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;

public final class Models {
    private Models() {
    }

    /** The model of a partial; equal partials give equal models. */
    public static Model partial(PartialModel partial) {
        return new PartialBacked(partial);
    }

    private record PartialBacked(PartialModel partial) implements Model {
    }
}
