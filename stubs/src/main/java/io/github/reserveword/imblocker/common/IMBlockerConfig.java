// Stand-in for the IMBlocker mod, written from the mod's callers.
package io.github.reserveword.imblocker.common;

import java.util.LinkedHashSet;
import java.util.Set;

public class IMBlockerConfig {
    /** Names of the screen classes in which the input method stays enabled. */
    public final Set<String> screenWhitelist = new LinkedHashSet<>();

    public boolean isScreenInWhitelist(Object screen) {
        return screen != null && screenWhitelist.contains(screen.getClass().getName());
    }
}
