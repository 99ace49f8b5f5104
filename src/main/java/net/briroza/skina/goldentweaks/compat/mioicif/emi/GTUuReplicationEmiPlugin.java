/*
 * Registers the UU replication category with EMI when mio_icif is loaded. register() checks for
 * the mod and the UU fluid, then loads the cached reference rows. Only when rows exist does it add
 * the category, the replicator as its workstation, and one GTUuReplicationEmiRecipe per row.
 * category() hands the same lazily built category to the plugin and to every recipe.
 */
package net.briroza.skina.goldentweaks.compat.mioicif.emi;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiStack;

import java.util.List;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.fml.ModList;

/**
 * The UU Replication page: mio_icif's replicator producing an item from UU
 * matter, with each cost taken from the reference table in the mio_icif jar.
 */
@EmiEntrypoint
public class GTUuReplicationEmiPlugin implements EmiPlugin {

    private static final String SI_MODID = "mio_icif";
    private static final ResourceLocation REPLICATOR_ID =
            ResourceLocation.fromNamespaceAndPath(SI_MODID, "producer/block_replicator_elc");
    private static final ResourceLocation FLUID_ID =
            ResourceLocation.fromNamespaceAndPath(SI_MODID, "uumatter");

    /**
     * Static, so it survives repeated register calls and stays the same instance that the recipes
     * return.
     */
    private static EmiRecipeCategory category;

    /** Built once and shared with the recipes on the page. */
    static EmiRecipeCategory category() {
        // Built on first use. Its icon is whatever replicatorStack() gives at that moment, which
        // is an empty stack if the replicator item is absent.
        if (category == null) {
            category = new EmiRecipeCategory(
                    ResourceLocation.fromNamespaceAndPath("goldentweaks", "uu_replication"),
                    EmiStack.of(replicatorStack()));
        }
        return category;
    }

    static ItemStack replicatorStack() {
        Item item = BuiltInRegistries.ITEM.get(REPLICATOR_ID);
        return item == null ? ItemStack.EMPTY : new ItemStack(item);
    }

    @Override
    public void register(EmiRegistry registry) {
        // Returns before GTUuReferencePrices is touched, so no mio_icif data is read without the
        // mod.
        if (!ModList.get().isLoaded(SI_MODID)) {
            return;
        }
        Fluid uu = BuiltInRegistries.FLUID.get(FLUID_ID);
        if (uu == null) {
            GoldenTweaks.LOGGER.warn("[GT] UU matter fluid is missing; skipping its EMI page.");
            return;
        }
        // Because load() remembers its attempt, a later register call reuses the first result
        // unless GTUuReferencePrices.clear() was called in between.
        GTUuReferencePrices.load(); // instant on re-entry
        List<GTUuReferencePrices.Row> rows = GTUuReferencePrices.rows();
        if (rows.isEmpty()) {
            // Absent or unreadable table: the page is simply off for this
            // load, not half-built.
            return;
        }
        EmiRecipeCategory page = category();
        registry.addCategory(page);
        registry.addWorkstation(page, EmiStack.of(replicatorStack()));
        // Recipe ids follow the sorted order, so uu_replication/0 is the most expensive row.
        for (int i = 0; i < rows.size(); i++) {
            GTUuReferencePrices.Row row = rows.get(i);
            registry.addRecipe(new GTUuReplicationEmiRecipe(
                    ResourceLocation.fromNamespaceAndPath("goldentweaks", "uu_replication/" + i),
                    uu, row.stack(), row.millibuckets()));
        }
        GoldenTweaks.LOGGER.info("[GT] UU replication EMI page: {} entries.", rows.size());
    }
}
