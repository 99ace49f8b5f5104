/*
 * Builds the reactor tab's contents in three passes: first solids in five hand-ordered color
 * groups, then every other solid in enum order, then a bucket for each material that has a fluid.
 * STYLED, the union of the five groups, decides which solids were already placed, so each solid is
 * listed once. Nothing reaches the game until register attaches CREATIVE_MODE_TABS to the mod
 * event bus.
 */
package net.briroza.skina.goldentweaks.content.reactors;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Single creative tab holding all reactor chemicals. */
public final class GTReactorCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "goldentweaks");

    // Shelf material families, listed first in the tab.
    private static final List<GTReactorSolid> RED_BOTTLE = List.of(
        GTReactorSolid.ZIEGLER_NATTA_CATALYST, GTReactorSolid.METALLOCENE_CATALYST, GTReactorSolid.METHYLALUMINOXANE,
        GTReactorSolid.ZIRCONOCENE_DICHLORIDE, GTReactorSolid.ZIRCONIUM_TETRACHLORIDE, GTReactorSolid.PALLADIUM_ACETATE,
        GTReactorSolid.TETRAKIS_TRIPHENYLPHOSPHINE_PALLADIUM, GTReactorSolid.ORGANOPHOSPHINE_LIGAND, GTReactorSolid.ALUMINUM_TRICHLORIDE,
        GTReactorSolid.DIBUTYLTIN_DILAURATE, GTReactorSolid.SULFURIC_ACID_ION_EXCHANGE_RESIN, GTReactorSolid.POTASSIUM_PERSULFATE,
        GTReactorSolid.CUPROUS_CHLORIDE);
    /**
     * Within each group the list order is the order shown in the tab.
     */
    private static final List<GTReactorSolid> YELLOW_BOTTLE = List.of(
        GTReactorSolid.G_I_LINE_PHOTORESIST, GTReactorSolid.ISOPRENE_CROSSLINKED_PHOTORESIST, GTReactorSolid.KRF_PHOTORESIST,
        GTReactorSolid.NANO_ACTIVATED_PARTICLES, GTReactorSolid.CYCLOPARAPHENYLENE_8);
    private static final List<GTReactorSolid> BLUE_BOTTLE = List.of(
        GTReactorSolid.PALLADIUM_POWDER, GTReactorSolid.IODINE, GTReactorSolid.POTASSIUM,
        GTReactorSolid.SODIUM, GTReactorSolid.PHOSPHORUS, GTReactorSolid.ZIRCONIUM_POWDER,
        GTReactorSolid.CARBON, GTReactorSolid.CHROMIUM_POWDER);
    private static final List<GTReactorSolid> PURPLE_BOTTLE = List.of(
        GTReactorSolid.LDPE, GTReactorSolid.LLDPE, GTReactorSolid.UHMWPE, GTReactorSolid.IPP, GTReactorSolid.SPP,
        GTReactorSolid.RCPP, GTReactorSolid.PVC, GTReactorSolid.POLYSTYRENE, GTReactorSolid.SPS, GTReactorSolid.HIPS,
        GTReactorSolid.ABS, GTReactorSolid.PC, GTReactorSolid.PC_ABS_ALLOY, GTReactorSolid.PSU, GTReactorSolid.PPO_PPE,
        GTReactorSolid.PPE_HIPS_ALLOY, GTReactorSolid.POM, GTReactorSolid.PTFE, GTReactorSolid.PET, GTReactorSolid.PBT,
        GTReactorSolid.PPS, GTReactorSolid.PVAC, GTReactorSolid.PVA, GTReactorSolid.PAN, GTReactorSolid.KEVLAR,
        GTReactorSolid.NYLON_66, GTReactorSolid.NYLON_6, GTReactorSolid.PEEK, GTReactorSolid.PPESK, GTReactorSolid.PI,
        GTReactorSolid.PBO, GTReactorSolid.PBI, GTReactorSolid.PLA, GTReactorSolid.POLYALGINIC_ACID,
        GTReactorSolid.PHENOLIC_RESIN, GTReactorSolid.EPOXY_RESIN, GTReactorSolid.PU, GTReactorSolid.PMS, GTReactorSolid.PHOST);
    private static final List<GTReactorSolid> GREEN_BOTTLE = List.of(
        GTReactorSolid.BUTADIENE_RUBBER_BLACK, GTReactorSolid.BUTADIENE_RUBBER_WHITE, GTReactorSolid.NATURAL_RUBBER_BLACK,
        GTReactorSolid.NATURAL_RUBBER_WHITE, GTReactorSolid.ISOPRENE_RUBBER_BLACK, GTReactorSolid.ISOPRENE_RUBBER_WHITE,
        GTReactorSolid.BUTYL_RUBBER_BLACK, GTReactorSolid.BUTYL_RUBBER_WHITE, GTReactorSolid.SOLUTION_SBR_BLACK,
        GTReactorSolid.SOLUTION_SBR_WHITE, GTReactorSolid.EPR_BLACK, GTReactorSolid.EPR_WHITE,
        GTReactorSolid.EPDM_BLACK, GTReactorSolid.EPDM_WHITE, GTReactorSolid.EMULSION_SBR_BLACK, GTReactorSolid.EMULSION_SBR_WHITE,
        GTReactorSolid.NBR_BLACK, GTReactorSolid.NBR_WHITE, GTReactorSolid.SILICONE_RUBBER);

    /**
     * Static fields initialize in textual order, so this must stay below the five lists, or
     * styledSolids would see null lists and addAll would throw.
     */
    private static final Set<GTReactorSolid> STYLED = styledSolids();

    private static Set<GTReactorSolid> styledSolids() {
        // The set removes duplicates, but displayItems still accepts every group in full, so a
        // solid placed in two groups would be offered twice; the groups must stay disjoint.
        Set<GTReactorSolid> all = java.util.EnumSet.noneOf(GTReactorSolid.class);
        all.addAll(RED_BOTTLE); all.addAll(YELLOW_BOTTLE); all.addAll(BLUE_BOTTLE); all.addAll(GREEN_BOTTLE); all.addAll(PURPLE_BOTTLE);
        return all;
    }

    /**
     * The icon and the contents are suppliers, so item holders are only resolved when the tab is
     * drawn or filled, after registration.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> REACTORS_TAB = CREATIVE_MODE_TABS.register("reactors",
        () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.goldentweaks.reactors"))
            .icon(() -> new ItemStack(GTReactorItems.item(GTReactorSolid.CYCLOPARAPHENYLENE_8).get()))
            .displayItems((parameters, output) -> {
                // The order of these calls sets the order of the groups: red, yellow, blue,
                // purple, then green.
                acceptSolids(output, RED_BOTTLE);
                acceptSolids(output, YELLOW_BOTTLE);
                acceptSolids(output, BLUE_BOTTLE);
                acceptSolids(output, PURPLE_BOTTLE);
                acceptSolids(output, GREEN_BOTTLE);
                // Anything not on the shelves above goes after them.
                for (GTReactorSolid s : GTReactorSolid.values()) {
                    // A solid that appears in no group, for example one newly added to
                    // GTReactorSolid, still shows up here, after the last green entry and in enum
                    // order.
                    if (!STYLED.contains(s)) {
                        output.accept(GTReactorItems.item(s).get());
                    }
                }
                for (GTReactorMaterial m : GTReactorMaterial.values()) {
                    // Materials without a fluid get no bucket entry.
                    if (m.hasFluid()) {
                        output.accept(GTReactorFluids.bucket(m).get());
                    }
                }
            }).build());

    /**
     * Adds each solid's item in list order.
     */
    private static void acceptSolids(CreativeModeTab.Output output, List<GTReactorSolid> solids) {
        for (GTReactorSolid s : solids) {
            output.accept(GTReactorItems.item(s).get());
        }
    }

    private GTReactorCreativeTabs() { }

    /**
     * Call once with the mod event bus so the tab is registered.
     */
    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
