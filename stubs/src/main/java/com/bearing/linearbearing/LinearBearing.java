// Stand-in for Linear Bearing (com.bearing.linearbearing), written from the mod's callers.
package com.bearing.linearbearing;

/** The mod's main class. */
public class LinearBearing {
    public LinearBearing() {
    }
}
