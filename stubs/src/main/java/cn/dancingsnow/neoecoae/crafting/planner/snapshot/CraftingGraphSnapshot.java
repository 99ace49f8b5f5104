// Stand-in for NeoECOAE (cn.dancingsnow.neoecoae), written from the mod's callers.
package cn.dancingsnow.neoecoae.crafting.planner.snapshot;

import java.math.BigInteger;
import java.util.List;

import appeng.api.stacks.AEKey;

public record CraftingGraphSnapshot(List<MaterialNode> nodes) {
    public record MaterialNode(AEKey key, BigInteger missingBigInteger) {
    }
}
