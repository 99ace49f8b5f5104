// Stand-in for appliedkjs (com.rollylindenshnizzer.appliedkjs), written from the mod's callers.
package com.rollylindenshnizzer.appliedkjs;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Server-side state shared by KubeJS scripts and the ME network threads. */
public class AppliedKJSServerState {
    public final Map<String, Object> values = new HashMap<>();
    public final Set<String> dirtyKeys = new HashSet<>();

    public static final Map<String, AppliedKJSServerState> BY_LEVEL = new HashMap<>();
}
