/*
 * Checks three client-side behaviours: the legacy mob renderer builds a kind's render style only
 * on that kind's first draw and then reuses it, AspectCatalog stores plain stacks without asking
 * the JEI helper for uids while JEI_ASPECT_SCAN_SKIP_UID is true, and TMRVRecipe refuses the
 * recipe tree for aspect-source recipes. The tests read static state, namely the
 * MobRenderStyles.built counter, the AspectCatalog maps and a client config value. So they compare
 * against values read first and put the option back in a finally block.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.nolij.toomanyrecipeviewers.impl.recipe.TMRVRecipe;
import dev.scex.aspectjei.AspectCatalog;
import mezz.jei.api.helpers.IStackHelper;

import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import thaumcraft.client.renderers.entity.LegacyThaumcraftMobRenderer;
import thaumcraft.client.renderers.entity.mob.MobRenderStyles;
import thaumcraft.common.entities.LegacyThaumcraftMobEntity;
import thaumcraft.common.entities.LegacyThaumcraftMobKind;
import thaumcraft.integration.jei.ThaumcraftJeiPlugin;

/** Client-side Thaumcraft speed-ups: lazy mob styles, the JEI aspect scans and aspect-source recipes in EMI. */
class ThaumcraftClientFixesTest {
    /**
     * Launches the runtime once, before any test constructs levels, renderers or items.
     */
    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    @Test
    void legacyMobRendererBuildsAKindsStyleOnlyWhenThatKindIsFirstDrawn() {
        // The counter is static and may already be above zero from other tests, so only the change
        // from this reading is asserted.
        int before = MobRenderStyles.built;
        LegacyThaumcraftMobRenderer renderer = new LegacyThaumcraftMobRenderer(new EntityRendererProvider.Context(), new EntityModel<>() {
        });
        assertEquals(before, MobRenderStyles.built);
        LegacyThaumcraftMobEntity pech = new LegacyThaumcraftMobEntity(new Level(true), LegacyThaumcraftMobKind.PECH);
        assertEquals(LegacyThaumcraftMobKind.PECH, renderer.styleFor(pech).kind());
        // There are three styleFor calls for PECH, yet the counter rises by exactly one: the first
        // call builds the style and later calls return that same instance.
        assertSame(renderer.styleFor(pech), renderer.styleFor(pech));
        assertEquals(before + 1, MobRenderStyles.built);
    }

    @Test
    void aspectScansSkipTheUidForPlainStacksWhileTheOptionIsOn() {
        List<ItemStack> probed = new ArrayList<>();
        // Records every stack it is asked about and answers "uid:" plus the context, so the test
        // can see whether a uid was requested; a context printing as Recipe gives "uid:Recipe".
        IStackHelper helper = (stack, context) -> {
            probed.add(stack);
            return "uid:" + context;
        };
        ItemStack plain = new ItemStack(new Item(new Item.Properties()));
        // With the option true, neither hasSafeJeiUid nor add calls the helper. Add keys stacks by
        // item, so a copy of the same item is refused and no recipe uid is stored.
        assertTrue(ThaumcraftJeiPlugin.hasSafeJeiUid(helper, plain));
        assertTrue(AspectCatalog.add(helper, plain));
        assertFalse(AspectCatalog.add(helper, plain.copy()), "deduplicated by the item");
        assertTrue(AspectCatalog.STACKS.containsKey(plain.getItem()));
        assertNull(AspectCatalog.RECIPE_UIDS.get(plain.getItem()));
        assertTrue(probed.isEmpty());

        // Turning the option off makes add probe the helper; the finally block sets it back so
        // later tests see true.
        GoldenTweaksClientConfig.JEI_ASPECT_SCAN_SKIP_UID.set(false);
        try {
            ItemStack other = new ItemStack(new Item(new Item.Properties()));
            assertTrue(AspectCatalog.add(helper, other));
            // The helper is called twice for the new stack, and RECIPE_UIDS maps the
            // ingredient-context uid to the recipe-context uid.
            assertEquals("uid:Recipe", AspectCatalog.RECIPE_UIDS.get("uid:Ingredient"));
            assertEquals(List.of(other, other), probed);
        } finally {
            GoldenTweaksClientConfig.JEI_ASPECT_SCAN_SKIP_UID.set(true);
        }
    }

    @Test
    void aspectSourceRecipesInEmiOfferNoRecipeTree() {
        EmiRecipeCategory sources = new EmiRecipeCategory(ResourceLocation.fromNamespaceAndPath("thaumcraft", "aspect_sources"), null);
        EmiRecipeCategory crafting = new EmiRecipeCategory(ResourceLocation.withDefaultNamespace("crafting"), null);
        // The tree is refused for the thaumcraft:aspect_sources category, for an id under
        // toomanyrecipeviewers:jei/thaumcraft/source/ even in the crafting category, and for a
        // scex_aspect_jei id with no category. It is allowed for a thaumcraft id with source
        // deeper in its path.
        assertFalse(new TMRVRecipe(ResourceLocation.withDefaultNamespace("a"), sources).supportsRecipeTree());
        assertFalse(new TMRVRecipe(ResourceLocation.fromNamespaceAndPath("toomanyrecipeviewers", "jei/thaumcraft/source/x"), crafting)
                .supportsRecipeTree(), "known by its wrapped id");
        assertFalse(new TMRVRecipe(ResourceLocation.fromNamespaceAndPath("scex_aspect_jei", "source/x"), null).supportsRecipeTree());
        assertTrue(new TMRVRecipe(ResourceLocation.fromNamespaceAndPath("thaumcraft", "other/source/x"), crafting).supportsRecipeTree());
    }
}
