// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Starts with two fixed ids, and setSelected keeps any id it is given, unlike Minecraft, which
 * selects only packs it has found.
 */
public class PackRepository {
    private final List<String> selected = new ArrayList<>(List.of("vanilla", "mod_data"));

    public Collection<String> getSelectedIds() {
        return List.copyOf(selected);
    }

    public void setSelected(Collection<String> ids) {
        selected.clear();
        selected.addAll(ids);
    }
}
