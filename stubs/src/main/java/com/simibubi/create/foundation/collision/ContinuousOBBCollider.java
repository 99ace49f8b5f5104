// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.foundation.collision;

import net.minecraft.world.phys.Vec3;

/** Collision of moving oriented boxes. */
public class ContinuousOBBCollider {
    /** The separation found between two boxes; reset() clears it for the next test. */
    public static class ContinuousSeparationManifold {
        Vec3 axis;
        Vec3 normalAxis;

        public void reset() {
            axis = null;
            normalAxis = null;
        }

        public Vec3 getAxis() {
            return axis;
        }

        public Vec3 getNormalAxis() {
            return normalAxis;
        }
    }
}
