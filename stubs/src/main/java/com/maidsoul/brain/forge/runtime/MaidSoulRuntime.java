// Stand-in for Maid Soul Core, written from the mod's callers.
package com.maidsoul.brain.forge.runtime;

import java.util.ArrayList;
import java.util.List;

public class MaidSoulRuntime {
    /** The error lines sent to the owner's chat. */
    public final List<String> errorChat = new ArrayList<>();

    public void notifyRuntimeErrorOnce(String detail) {
        if (!errorChat.contains(detail)) {
            errorChat.add(detail);
        }
    }
}
