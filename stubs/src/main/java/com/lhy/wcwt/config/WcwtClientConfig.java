// Stand-in for wcwt (com.lhy.wcwt), written from the mod's callers.
package com.lhy.wcwt.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class WcwtClientConfig {
    private static ModConfigSpec SPEC;
    private static ModConfigSpec.BooleanValue SHOW_TOOLKIT_HOTBARS;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        SHOW_TOOLKIT_HOTBARS = builder.define("showToolkitHotbars", true);
        SPEC = builder.build();
    }

    private WcwtClientConfig() {
    }

    public static boolean showToolkitHotbars() {
        return SHOW_TOOLKIT_HOTBARS.get();
    }
}
