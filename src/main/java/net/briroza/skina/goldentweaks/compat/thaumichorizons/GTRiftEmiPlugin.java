package net.briroza.skina.goldentweaks.compat.thaumichorizons;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;

import net.neoforged.fml.ModList;

/**
 * EMI plugin entry point for the Thaumic Horizons rift recipes.
 *
 * The entry point is always registered; register() checks ModList and bails early when
 * Thaumic Horizons is not loaded.
 */
@EmiEntrypoint
public class GTRiftEmiPlugin implements EmiPlugin {

    private static final String HORIZONS_MODID = "thaumichorizons";

    @Override
    public void register(EmiRegistry registry) {
        if (!ModList.get().isLoaded(HORIZONS_MODID)) return;
        GTRiftEmiRecipe.register(registry);
    }
}
