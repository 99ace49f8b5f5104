// Stand-in for Create: Cardboard Things (net.chaolux.createcardboardthings), written from the mod's callers.
package net.chaolux.createcardboardthings;

import net.neoforged.neoforge.common.ModConfigSpec;

/** The mod's config; it is loaded with the other configs, after the mod's first calls. */
public class Config {
    private static ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    private static ModConfigSpec.BooleanValue CARDBOARD_JUKEBOX = BUILDER.define("cardboardJukebox", true);
    static ModConfigSpec SPEC = BUILDER.build();

    public static boolean cardboardJukebox() {
        return CARDBOARD_JUKEBOX.get();
    }
}
