// Stand-in for NeoForge/FML, written from the mod's callers.
package net.neoforged.neoforgespi.locating;

import java.nio.file.Path;

import net.neoforged.neoforgespi.language.ModFileScanData;

public interface IModFile {
    /** The path of a file or folder inside the mod file, whether it exists or not. */
    Path findResource(String... pathName);

    ModFileScanData getScanResult();

    /** The mod's jar, or its folder. */
    Path getFilePath();
}
