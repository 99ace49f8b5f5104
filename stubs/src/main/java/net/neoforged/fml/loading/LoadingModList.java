// Stand-in for NeoForge/FML, written from the mod's callers.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.Set;

import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

/** The mods found before any mod is constructed: the mod under test and those in META-INF/stand-in-mods.txt. */
public final class LoadingModList {
    private static LoadingModList instance;

    private final Set<String> ids = new HashSet<>(Set.of("minecraft", "neoforge", "goldentweaks"));

    private LoadingModList() {
        try (InputStream in = ClassLoader.getSystemResourceAsStream("META-INF/stand-in-mods.txt")) {
            if (in != null) {
                new String(in.readAllBytes()).lines().map(String::strip).filter(line -> !line.isEmpty() && !line.startsWith("#"))
                        .forEach(ids::add);
            }
        } catch (IOException error) {
            throw new UncheckedIOException(error);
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
