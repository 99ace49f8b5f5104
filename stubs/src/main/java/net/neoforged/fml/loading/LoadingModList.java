// Stand-in for NeoForge/FML, written from the mod's callers.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

/** The mods found before any mod is constructed: the mod under test and those in META-INF/stand-in-mods.txt. */
public final class LoadingModList {
    private static LoadingModList instance;

    private final Set<String> ids = new HashSet<>(Set.of("minecraft", "neoforge", "goldentweaks"));

    private LoadingModList() {
        try {
            ids.addAll(standInList("META-INF/stand-in-mods.txt"));
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }

    /** The lines of a stand-in resource list, without blanks and # comments. */
    static List<String> standInList(String resource) throws IOException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(resource)) {
            return in == null ? List.of() : new String(in.readAllBytes()).lines().map(String::strip)
                    .filter(line -> !line.isEmpty() && !line.startsWith("#")).toList();
        }
    }

    public static synchronized LoadingModList get() {
        if (instance == null) {
            instance = new LoadingModList();
        }
        return instance;
    }

    /** The file of a found mod, or null when the mod is not there. */
    public ModFileInfo getModFileById(String modId) {
        return ids.contains(modId) ? new ModFileInfo(modId) : null;
    }
}
