// Stand-in for NeoForge/FML, written from the mod's callers.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** The game directory is the working directory, or the system property fml.gameDir. */
    public Path get() {
        return Path.of(System.getProperty("fml.gameDir", ".")).resolve(relative).toAbsolutePath().normalize();
    }
}
