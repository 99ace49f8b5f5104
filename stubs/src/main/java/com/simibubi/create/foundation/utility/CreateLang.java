// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.foundation.utility;

import net.minecraft.network.chat.Component;

public final class CreateLang {
    private CreateLang() {
    }

    /** The text of Create's lang key "create." + key. */
    public static Component translateDirect(String key, Object... args) {
        return Component.translatable("create." + key, args);
    }
}
