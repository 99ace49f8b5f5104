// Stand-in for NeoECOAE (cn.dancingsnow.neoecoae), written from the mod's callers.
package cn.dancingsnow.neoecoae.api.me.menu;

import cn.dancingsnow.neoecoae.crafting.planner.snapshot.CraftingGraphSnapshot;

public interface ECOCraftConfirmMenuMode {
    CraftingGraphSnapshot neoecoae$getCraftingGraphSnapshot();
}
