// Stand-in for NeoForge/FML, written from the mod's callers.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.language.IModInfo;
import net.neoforged.neoforgespi.language.ModFileScanData;

/** The loaded mods: the mod under test and the mods the stand-in host plays. */
public final class ModList {
    private static ModList instance;

    private final Map<String, ModContainer> containers = new LinkedHashMap<>();
    private final Set<String> loadedIds;

    public ModList(List<ModContainer> containers, Set<String> loadedIds) {
        containers.forEach(container -> this.containers.put(container.getModId(), container));
        this.loadedIds = loadedIds;
    }

    public static ModList get() {
        return instance;
    }

    public static void set(ModList list) {
        instance = list;
    }

    /**
     * An id only in loadedIds counts as loaded but has no container or file here; in NeoForge each
     * loaded mod has both.
     */
    public boolean isLoaded(String modId) {
        return containers.containsKey(modId) || loadedIds.contains(modId);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }

    public IModFileInfo getModFileById(String modId) {
        ModContainer container = containers.get(modId);
        return container == null ? null : container.getModInfo().getOwningFile();
    }

    public List<IModInfo> getMods() {
        return containers.values().stream().map(ModContainer::getModInfo).toList();
    }

    public List<ModFileScanData> getAllScanData() {
        List<ModFileScanData> scans = new ArrayList<>();
        containers.values().forEach(c -> scans.add(c.getModInfo().getOwningFile().getFile().getScanResult()));
        return scans;
    }
}
