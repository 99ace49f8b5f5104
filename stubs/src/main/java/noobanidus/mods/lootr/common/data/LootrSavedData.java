// Stand-in for Lootr (noobanidus.mods.lootr), written from the mod's callers.
package noobanidus.mods.lootr.common.data;

import java.util.UUID;

/** Lootr's saved data of one loot container, which each player loots apart. */
public class LootrSavedData {
    private final UUID id;

    public LootrSavedData(UUID id) {
        this.id = id;
    }

    public UUID getId() {
        return id;
    }
}
