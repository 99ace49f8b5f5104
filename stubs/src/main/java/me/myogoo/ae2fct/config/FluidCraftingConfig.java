// Stand-in for ae2fct (me.myogoo.ae2fct), written from the mod's callers.
package me.myogoo.ae2fct.config;

/** ae2fct's recipe-viewer options. */
public final class FluidCraftingConfig {
    public static boolean showBucketRecipesForAe2FluidKeys = true;
    public static boolean showBucketRecipesForVirtualFluids = true;
    public static boolean showFluidRecipesForVirtualFluids = true;

    private FluidCraftingConfig() {
    }

    public static boolean showBucketRecipesForAe2FluidKeys() {
        return showBucketRecipesForAe2FluidKeys;
    }

    public static boolean showBucketRecipesForVirtualFluids() {
        return showBucketRecipesForVirtualFluids;
    }

    public static boolean showFluidRecipesForVirtualFluids() {
        return showFluidRecipesForVirtualFluids;
    }
}
