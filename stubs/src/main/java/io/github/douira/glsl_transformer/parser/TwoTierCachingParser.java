// Stand-in for glsl-transformer, written from the mod's callers.
package io.github.douira.glsl_transformer.parser;

public class TwoTierCachingParser {
    private int firstTierSize = 400;
    private int secondTierSize = 400;

    public void setTwoTierCacheSizesAndClear(int firstTierSize, int secondTierSize) {
        this.firstTierSize = firstTierSize;
        this.secondTierSize = secondTierSize;
    }

    public int getFirstTierSize() {
        return firstTierSize;
    }

    public int getSecondTierSize() {
        return secondTierSize;
    }
}
