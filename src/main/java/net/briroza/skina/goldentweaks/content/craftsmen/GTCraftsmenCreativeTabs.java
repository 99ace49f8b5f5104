/*
 * Builds and registers one creative-mode inventory tab under the goldentweaks namespace and fills
 * it with this mod's crafting materials. The tab is declared on a deferred register, so nothing is
 * created until register hands that register to an event bus and the registry event runs. Only
 * after that do the tab supplier, its icon supplier and its item list run. The item list reads
 * every entry from GTCraftsmenItems, so those items must be available by the time the tab's
 * contents are built. Items owned by another mod are added through a registry lookup by id rather
 * than by class reference, so that mod is not needed to compile or load this class.
 */
package net.briroza.skina.goldentweaks.content.craftsmen;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class GTCraftsmenCreativeTabs {
    /**
     * Holds the tab entry until register is called. The namespace given here becomes the first
     * half of each entry's id, so the tab below ends up with the id goldentweaks:craftsmen.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "goldentweaks");

    /**
     * The builder lambda is a supplier, so the tab object is only built when the registry event
     * asks for it, and the holder has no value before then. Code that reads CRAFTSMEN_TAB must
     * wait until registration has finished.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> CRAFTSMEN_TAB = TABS.register(
            "craftsmen",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.goldentweaks.craftsmen"))
                    .icon(() -> new ItemStack(GTCraftsmenItems.LDPE_PLATE.get()))
                    .displayItems((parameters, output) -> {
                        // Mekanism's HDPE items are only listed when that mod is present
                        if (ModList.get().isLoaded("mekanism")) {
                            // The three Mekanism items are fetched by id through acceptExternal,
                            // so this class never refers to Mekanism's classes. If one of the ids
                            // is not registered by that mod, only that entry is skipped and the
                            // rest still show.
                            acceptExternal(output, "mekanism:hdpe_sheet");
                            acceptExternal(output, "mekanism:hdpe_stick");
                            acceptExternal(output, "mekanism:hdpe_pellet");
                            // HDPE_NUGGET is this mod's own item and is read directly, but it sits
                            // inside the Mekanism check. Without Mekanism it is still registered,
                            // yet it is not listed in this tab.
                            output.accept(GTCraftsmenItems.HDPE_NUGGET.get());
                        }
                        // From here on every entry is listed unconditionally, grouped per material
                        // as plate, rod, an optional fiber, ball, then nugget. There are 246
                        // entries from here to the end: 39 single-material groups of four (156),
                        // 14 extra fibers, 9 rubbers with black and white sets of eight each (72),
                        // and silicone rubber's four. The tab therefore holds 246 items without
                        // Mekanism and at most 250 with it: the three looked-up items plus
                        // HDPE_NUGGET.
                        output.accept(GTCraftsmenItems.LDPE_PLATE.get());
                        // Each get() in this list is evaluated only when the callback runs, not
                        // when the tab is declared. So the item entries only need to be available
                        // by the time contents are built, not when this class loads.
                        output.accept(GTCraftsmenItems.LDPE_ROD.get());
                        output.accept(GTCraftsmenItems.LDPE_BALL.get());
                        output.accept(GTCraftsmenItems.LDPE_NUGGET.get());
                        output.accept(GTCraftsmenItems.LLDPE_PLATE.get());
                        output.accept(GTCraftsmenItems.LLDPE_ROD.get());
                        output.accept(GTCraftsmenItems.LLDPE_BALL.get());
                        output.accept(GTCraftsmenItems.LLDPE_NUGGET.get());
                        // UHMWPE is the first material with a FIBER entry, and only some materials
                        // have one. In every such group the fiber sits between ROD and BALL, so
                        // putting a new fiber in that slot keeps the tab's ordering consistent.
                        output.accept(GTCraftsmenItems.UHMWPE_PLATE.get());
                        output.accept(GTCraftsmenItems.UHMWPE_ROD.get());
                        output.accept(GTCraftsmenItems.UHMWPE_FIBER.get());
                        output.accept(GTCraftsmenItems.UHMWPE_BALL.get());
                        output.accept(GTCraftsmenItems.UHMWPE_NUGGET.get());
                        output.accept(GTCraftsmenItems.IPP_PLATE.get());
                        output.accept(GTCraftsmenItems.IPP_ROD.get());
                        output.accept(GTCraftsmenItems.IPP_BALL.get());
                        output.accept(GTCraftsmenItems.IPP_NUGGET.get());
                        output.accept(GTCraftsmenItems.SPP_PLATE.get());
                        output.accept(GTCraftsmenItems.SPP_ROD.get());
                        output.accept(GTCraftsmenItems.SPP_FIBER.get());
                        output.accept(GTCraftsmenItems.SPP_BALL.get());
                        output.accept(GTCraftsmenItems.SPP_NUGGET.get());
                        output.accept(GTCraftsmenItems.RCPP_PLATE.get());
                        output.accept(GTCraftsmenItems.RCPP_ROD.get());
                        output.accept(GTCraftsmenItems.RCPP_BALL.get());
                        output.accept(GTCraftsmenItems.RCPP_NUGGET.get());
                        output.accept(GTCraftsmenItems.PVC_PLATE.get());
                        output.accept(GTCraftsmenItems.PVC_ROD.get());
                        output.accept(GTCraftsmenItems.PVC_FIBER.get());
                        output.accept(GTCraftsmenItems.PVC_BALL.get());
                        output.accept(GTCraftsmenItems.PVC_NUGGET.get());
                        output.accept(GTCraftsmenItems.POLYSTYRENE_PLATE.get());
                        output.accept(GTCraftsmenItems.POLYSTYRENE_ROD.get());
                        output.accept(GTCraftsmenItems.POLYSTYRENE_BALL.get());
                        output.accept(GTCraftsmenItems.POLYSTYRENE_NUGGET.get());
                        output.accept(GTCraftsmenItems.SPS_PLATE.get());
                        output.accept(GTCraftsmenItems.SPS_ROD.get());
                        output.accept(GTCraftsmenItems.SPS_BALL.get());
                        output.accept(GTCraftsmenItems.SPS_NUGGET.get());
                        output.accept(GTCraftsmenItems.HIPS_PLATE.get());
                        output.accept(GTCraftsmenItems.HIPS_ROD.get());
                        output.accept(GTCraftsmenItems.HIPS_BALL.get());
                        output.accept(GTCraftsmenItems.HIPS_NUGGET.get());
                        output.accept(GTCraftsmenItems.ABS_PLATE.get());
                        output.accept(GTCraftsmenItems.ABS_ROD.get());
                        output.accept(GTCraftsmenItems.ABS_BALL.get());
                        output.accept(GTCraftsmenItems.ABS_NUGGET.get());
                        output.accept(GTCraftsmenItems.PC_PLATE.get());
                        output.accept(GTCraftsmenItems.PC_ROD.get());
                        output.accept(GTCraftsmenItems.PC_BALL.get());
                        output.accept(GTCraftsmenItems.PC_NUGGET.get());
                        // The alloy group follows the PC and ABS groups. It uses the same plate,
                        // rod, ball and nugget pattern as a single material, with no fiber.
                        output.accept(GTCraftsmenItems.PC_ABS_ALLOY_PLATE.get());
                        output.accept(GTCraftsmenItems.PC_ABS_ALLOY_ROD.get());
                        output.accept(GTCraftsmenItems.PC_ABS_ALLOY_BALL.get());
                        output.accept(GTCraftsmenItems.PC_ABS_ALLOY_NUGGET.get());
                        output.accept(GTCraftsmenItems.PSU_PLATE.get());
                        output.accept(GTCraftsmenItems.PSU_ROD.get());
                        output.accept(GTCraftsmenItems.PSU_BALL.get());
                        output.accept(GTCraftsmenItems.PSU_NUGGET.get());
                        output.accept(GTCraftsmenItems.PPO_PPE_PLATE.get());
                        output.accept(GTCraftsmenItems.PPO_PPE_ROD.get());
                        output.accept(GTCraftsmenItems.PPO_PPE_BALL.get());
                        output.accept(GTCraftsmenItems.PPO_PPE_NUGGET.get());
                        // The second alloy group follows PPO_PPE in the same way and also has four
                        // entries.
                        output.accept(GTCraftsmenItems.PPE_HIPS_ALLOY_PLATE.get());
                        output.accept(GTCraftsmenItems.PPE_HIPS_ALLOY_ROD.get());
                        output.accept(GTCraftsmenItems.PPE_HIPS_ALLOY_BALL.get());
                        output.accept(GTCraftsmenItems.PPE_HIPS_ALLOY_NUGGET.get());
                        output.accept(GTCraftsmenItems.POM_PLATE.get());
                        output.accept(GTCraftsmenItems.POM_ROD.get());
                        output.accept(GTCraftsmenItems.POM_BALL.get());
                        output.accept(GTCraftsmenItems.POM_NUGGET.get());
                        output.accept(GTCraftsmenItems.PTFE_PLATE.get());
                        output.accept(GTCraftsmenItems.PTFE_ROD.get());
                        output.accept(GTCraftsmenItems.PTFE_BALL.get());
                        output.accept(GTCraftsmenItems.PTFE_NUGGET.get());
                        output.accept(GTCraftsmenItems.PET_PLATE.get());
                        output.accept(GTCraftsmenItems.PET_ROD.get());
                        output.accept(GTCraftsmenItems.PET_FIBER.get());
                        output.accept(GTCraftsmenItems.PET_BALL.get());
                        output.accept(GTCraftsmenItems.PET_NUGGET.get());
                        output.accept(GTCraftsmenItems.PBT_PLATE.get());
                        output.accept(GTCraftsmenItems.PBT_ROD.get());
                        output.accept(GTCraftsmenItems.PBT_BALL.get());
                        output.accept(GTCraftsmenItems.PBT_NUGGET.get());
                        output.accept(GTCraftsmenItems.PPS_PLATE.get());
                        output.accept(GTCraftsmenItems.PPS_ROD.get());
                        output.accept(GTCraftsmenItems.PPS_FIBER.get());
                        output.accept(GTCraftsmenItems.PPS_BALL.get());
                        output.accept(GTCraftsmenItems.PPS_NUGGET.get());
                        output.accept(GTCraftsmenItems.PVAC_PLATE.get());
                        output.accept(GTCraftsmenItems.PVAC_ROD.get());
                        output.accept(GTCraftsmenItems.PVAC_BALL.get());
                        output.accept(GTCraftsmenItems.PVAC_NUGGET.get());
                        output.accept(GTCraftsmenItems.PVA_PLATE.get());
                        output.accept(GTCraftsmenItems.PVA_ROD.get());
                        output.accept(GTCraftsmenItems.PVA_FIBER.get());
                        output.accept(GTCraftsmenItems.PVA_BALL.get());
                        output.accept(GTCraftsmenItems.PVA_NUGGET.get());
                        output.accept(GTCraftsmenItems.PAN_PLATE.get());
                        output.accept(GTCraftsmenItems.PAN_ROD.get());
                        output.accept(GTCraftsmenItems.PAN_FIBER.get());
                        output.accept(GTCraftsmenItems.PAN_BALL.get());
                        output.accept(GTCraftsmenItems.PAN_NUGGET.get());
                        // KEVLAR starts a run of fiber-bearing groups: KEVLAR, NYLON_66 and
                        // NYLON_6 each contribute five entries, while the following PEEK and PPESK
                        // groups drop back to four.
                        output.accept(GTCraftsmenItems.KEVLAR_PLATE.get());
                        output.accept(GTCraftsmenItems.KEVLAR_ROD.get());
                        output.accept(GTCraftsmenItems.KEVLAR_FIBER.get());
                        output.accept(GTCraftsmenItems.KEVLAR_BALL.get());
                        output.accept(GTCraftsmenItems.KEVLAR_NUGGET.get());
                        output.accept(GTCraftsmenItems.NYLON_66_PLATE.get());
                        output.accept(GTCraftsmenItems.NYLON_66_ROD.get());
                        output.accept(GTCraftsmenItems.NYLON_66_FIBER.get());
                        output.accept(GTCraftsmenItems.NYLON_66_BALL.get());
                        output.accept(GTCraftsmenItems.NYLON_66_NUGGET.get());
                        output.accept(GTCraftsmenItems.NYLON_6_PLATE.get());
                        output.accept(GTCraftsmenItems.NYLON_6_ROD.get());
                        output.accept(GTCraftsmenItems.NYLON_6_FIBER.get());
                        output.accept(GTCraftsmenItems.NYLON_6_BALL.get());
                        output.accept(GTCraftsmenItems.NYLON_6_NUGGET.get());
                        output.accept(GTCraftsmenItems.PEEK_PLATE.get());
                        output.accept(GTCraftsmenItems.PEEK_ROD.get());
                        output.accept(GTCraftsmenItems.PEEK_BALL.get());
                        output.accept(GTCraftsmenItems.PEEK_NUGGET.get());
                        output.accept(GTCraftsmenItems.PPESK_PLATE.get());
                        output.accept(GTCraftsmenItems.PPESK_ROD.get());
                        output.accept(GTCraftsmenItems.PPESK_BALL.get());
                        output.accept(GTCraftsmenItems.PPESK_NUGGET.get());
                        output.accept(GTCraftsmenItems.PI_PLATE.get());
                        output.accept(GTCraftsmenItems.PI_ROD.get());
                        output.accept(GTCraftsmenItems.PI_FIBER.get());
                        output.accept(GTCraftsmenItems.PI_BALL.get());
                        output.accept(GTCraftsmenItems.PI_NUGGET.get());
                        output.accept(GTCraftsmenItems.PBO_PLATE.get());
                        output.accept(GTCraftsmenItems.PBO_ROD.get());
                        output.accept(GTCraftsmenItems.PBO_FIBER.get());
                        output.accept(GTCraftsmenItems.PBO_BALL.get());
                        output.accept(GTCraftsmenItems.PBO_NUGGET.get());
                        output.accept(GTCraftsmenItems.PBI_PLATE.get());
                        output.accept(GTCraftsmenItems.PBI_ROD.get());
                        output.accept(GTCraftsmenItems.PBI_FIBER.get());
                        output.accept(GTCraftsmenItems.PBI_BALL.get());
                        output.accept(GTCraftsmenItems.PBI_NUGGET.get());
                        output.accept(GTCraftsmenItems.PLA_PLATE.get());
                        output.accept(GTCraftsmenItems.PLA_ROD.get());
                        output.accept(GTCraftsmenItems.PLA_BALL.get());
                        output.accept(GTCraftsmenItems.PLA_NUGGET.get());
                        output.accept(GTCraftsmenItems.POLYALGINIC_ACID_PLATE.get());
                        output.accept(GTCraftsmenItems.POLYALGINIC_ACID_ROD.get());
                        output.accept(GTCraftsmenItems.POLYALGINIC_ACID_BALL.get());
                        output.accept(GTCraftsmenItems.POLYALGINIC_ACID_NUGGET.get());
                        output.accept(GTCraftsmenItems.PHENOLIC_RESIN_PLATE.get());
                        output.accept(GTCraftsmenItems.PHENOLIC_RESIN_ROD.get());
                        output.accept(GTCraftsmenItems.PHENOLIC_RESIN_BALL.get());
                        output.accept(GTCraftsmenItems.PHENOLIC_RESIN_NUGGET.get());
                        output.accept(GTCraftsmenItems.EPOXY_RESIN_PLATE.get());
                        output.accept(GTCraftsmenItems.EPOXY_RESIN_ROD.get());
                        output.accept(GTCraftsmenItems.EPOXY_RESIN_BALL.get());
                        output.accept(GTCraftsmenItems.EPOXY_RESIN_NUGGET.get());
                        output.accept(GTCraftsmenItems.PU_PLATE.get());
                        output.accept(GTCraftsmenItems.PU_ROD.get());
                        output.accept(GTCraftsmenItems.PU_FIBER.get());
                        output.accept(GTCraftsmenItems.PU_BALL.get());
                        output.accept(GTCraftsmenItems.PU_NUGGET.get());
                        output.accept(GTCraftsmenItems.PMS_PLATE.get());
                        output.accept(GTCraftsmenItems.PMS_ROD.get());
                        output.accept(GTCraftsmenItems.PMS_BALL.get());
                        output.accept(GTCraftsmenItems.PMS_NUGGET.get());
                        output.accept(GTCraftsmenItems.PHOST_PLATE.get());
                        output.accept(GTCraftsmenItems.PHOST_ROD.get());
                        output.accept(GTCraftsmenItems.PHOST_BALL.get());
                        output.accept(GTCraftsmenItems.PHOST_NUGGET.get());
                        // Rubbers come as separate BLACK and WHITE sets, each a full plate, rod,
                        // ball and nugget group, so each rubber takes eight entries in a row. No
                        // rubber has a fiber entry. The nine rubbers listed this way account for
                        // 72 of the tab's entries.
                        output.accept(GTCraftsmenItems.BUTADIENE_RUBBER_BLACK_PLATE.get());
                        output.accept(GTCraftsmenItems.BUTADIENE_RUBBER_BLACK_ROD.get());
                        output.accept(GTCraftsmenItems.BUTADIENE_RUBBER_BLACK_BALL.get());
                        output.accept(GTCraftsmenItems.BUTADIENE_RUBBER_BLACK_NUGGET.get());
                        output.accept(GTCraftsmenItems.BUTADIENE_RUBBER_WHITE_PLATE.get());
                        output.accept(GTCraftsmenItems.BUTADIENE_RUBBER_WHITE_ROD.get());
                        output.accept(GTCraftsmenItems.BUTADIENE_RUBBER_WHITE_BALL.get());
                        output.accept(GTCraftsmenItems.BUTADIENE_RUBBER_WHITE_NUGGET.get());
                        output.accept(GTCraftsmenItems.NATURAL_RUBBER_BLACK_PLATE.get());
                        output.accept(GTCraftsmenItems.NATURAL_RUBBER_BLACK_ROD.get());
                        output.accept(GTCraftsmenItems.NATURAL_RUBBER_BLACK_BALL.get());
                        output.accept(GTCraftsmenItems.NATURAL_RUBBER_BLACK_NUGGET.get());
                        output.accept(GTCraftsmenItems.NATURAL_RUBBER_WHITE_PLATE.get());
                        output.accept(GTCraftsmenItems.NATURAL_RUBBER_WHITE_ROD.get());
                        output.accept(GTCraftsmenItems.NATURAL_RUBBER_WHITE_BALL.get());
                        output.accept(GTCraftsmenItems.NATURAL_RUBBER_WHITE_NUGGET.get());
                        output.accept(GTCraftsmenItems.ISOPRENE_RUBBER_BLACK_PLATE.get());
                        output.accept(GTCraftsmenItems.ISOPRENE_RUBBER_BLACK_ROD.get());
                        output.accept(GTCraftsmenItems.ISOPRENE_RUBBER_BLACK_BALL.get());
                        output.accept(GTCraftsmenItems.ISOPRENE_RUBBER_BLACK_NUGGET.get());
                        output.accept(GTCraftsmenItems.ISOPRENE_RUBBER_WHITE_PLATE.get());
                        output.accept(GTCraftsmenItems.ISOPRENE_RUBBER_WHITE_ROD.get());
                        output.accept(GTCraftsmenItems.ISOPRENE_RUBBER_WHITE_BALL.get());
                        output.accept(GTCraftsmenItems.ISOPRENE_RUBBER_WHITE_NUGGET.get());
                        output.accept(GTCraftsmenItems.BUTYL_RUBBER_BLACK_PLATE.get());
                        output.accept(GTCraftsmenItems.BUTYL_RUBBER_BLACK_ROD.get());
                        output.accept(GTCraftsmenItems.BUTYL_RUBBER_BLACK_BALL.get());
                        output.accept(GTCraftsmenItems.BUTYL_RUBBER_BLACK_NUGGET.get());
                        output.accept(GTCraftsmenItems.BUTYL_RUBBER_WHITE_PLATE.get());
                        output.accept(GTCraftsmenItems.BUTYL_RUBBER_WHITE_ROD.get());
                        output.accept(GTCraftsmenItems.BUTYL_RUBBER_WHITE_BALL.get());
                        output.accept(GTCraftsmenItems.BUTYL_RUBBER_WHITE_NUGGET.get());
                        output.accept(GTCraftsmenItems.SOLUTION_SBR_BLACK_PLATE.get());
                        output.accept(GTCraftsmenItems.SOLUTION_SBR_BLACK_ROD.get());
                        output.accept(GTCraftsmenItems.SOLUTION_SBR_BLACK_BALL.get());
                        output.accept(GTCraftsmenItems.SOLUTION_SBR_BLACK_NUGGET.get());
                        output.accept(GTCraftsmenItems.SOLUTION_SBR_WHITE_PLATE.get());
                        output.accept(GTCraftsmenItems.SOLUTION_SBR_WHITE_ROD.get());
                        output.accept(GTCraftsmenItems.SOLUTION_SBR_WHITE_BALL.get());
                        output.accept(GTCraftsmenItems.SOLUTION_SBR_WHITE_NUGGET.get());
                        output.accept(GTCraftsmenItems.EPR_BLACK_PLATE.get());
                        output.accept(GTCraftsmenItems.EPR_BLACK_ROD.get());
                        output.accept(GTCraftsmenItems.EPR_BLACK_BALL.get());
                        output.accept(GTCraftsmenItems.EPR_BLACK_NUGGET.get());
                        output.accept(GTCraftsmenItems.EPR_WHITE_PLATE.get());
                        output.accept(GTCraftsmenItems.EPR_WHITE_ROD.get());
                        output.accept(GTCraftsmenItems.EPR_WHITE_BALL.get());
                        output.accept(GTCraftsmenItems.EPR_WHITE_NUGGET.get());
                        output.accept(GTCraftsmenItems.EPDM_BLACK_PLATE.get());
                        output.accept(GTCraftsmenItems.EPDM_BLACK_ROD.get());
                        output.accept(GTCraftsmenItems.EPDM_BLACK_BALL.get());
                        output.accept(GTCraftsmenItems.EPDM_BLACK_NUGGET.get());
                        output.accept(GTCraftsmenItems.EPDM_WHITE_PLATE.get());
                        output.accept(GTCraftsmenItems.EPDM_WHITE_ROD.get());
                        output.accept(GTCraftsmenItems.EPDM_WHITE_BALL.get());
                        output.accept(GTCraftsmenItems.EPDM_WHITE_NUGGET.get());
                        output.accept(GTCraftsmenItems.EMULSION_SBR_BLACK_PLATE.get());
                        output.accept(GTCraftsmenItems.EMULSION_SBR_BLACK_ROD.get());
                        output.accept(GTCraftsmenItems.EMULSION_SBR_BLACK_BALL.get());
                        output.accept(GTCraftsmenItems.EMULSION_SBR_BLACK_NUGGET.get());
                        output.accept(GTCraftsmenItems.EMULSION_SBR_WHITE_PLATE.get());
                        output.accept(GTCraftsmenItems.EMULSION_SBR_WHITE_ROD.get());
                        output.accept(GTCraftsmenItems.EMULSION_SBR_WHITE_BALL.get());
                        output.accept(GTCraftsmenItems.EMULSION_SBR_WHITE_NUGGET.get());
                        output.accept(GTCraftsmenItems.NBR_BLACK_PLATE.get());
                        output.accept(GTCraftsmenItems.NBR_BLACK_ROD.get());
                        output.accept(GTCraftsmenItems.NBR_BLACK_BALL.get());
                        output.accept(GTCraftsmenItems.NBR_BLACK_NUGGET.get());
                        output.accept(GTCraftsmenItems.NBR_WHITE_PLATE.get());
                        output.accept(GTCraftsmenItems.NBR_WHITE_ROD.get());
                        output.accept(GTCraftsmenItems.NBR_WHITE_BALL.get());
                        output.accept(GTCraftsmenItems.NBR_WHITE_NUGGET.get());
                        // Silicone rubber is the only rubber listed without BLACK and WHITE
                        // variants, so it contributes four entries instead of eight.
                        output.accept(GTCraftsmenItems.SILICONE_RUBBER_PLATE.get());
                        output.accept(GTCraftsmenItems.SILICONE_RUBBER_ROD.get());
                        output.accept(GTCraftsmenItems.SILICONE_RUBBER_BALL.get());
                        // This is the last entry in the list. The tab shows only what is accepted
                        // in this callback, so a new item added to GTCraftsmenItems appears here
                        // only once an accept line is written for it.
                        output.accept(GTCraftsmenItems.SILICONE_RUBBER_NUGGET.get());
                    })
                    .build());

    /**
     * Private constructor: the class only carries static registration state and is never
     * instantiated.
     */
    private GTCraftsmenCreativeTabs() {
    }

    // Adds an item from another mod by registry id, skipping it if it is not registered
    private static void acceptExternal(CreativeModeTab.Output output, String id) {
        // ResourceLocation.parse splits the id at the colon, so "mekanism:hdpe_sheet" becomes
        // namespace mekanism and path hdpe_sheet, and it throws on an id with characters a
        // resource location does not allow. getOptional yields empty when no item has that id;
        // ifPresent then does nothing and the tab keeps building. The lookup runs each time
        // contents are built, so it reflects whatever is registered at that moment.
        BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(id)).ifPresent(item -> output.accept(item));
    }

    /**
     * Must be called with the mod's event bus during mod construction, because registry events are
     * fired there. Until this runs, TABS is not attached to anything and CRAFTSMEN_TAB never gets
     * a value. DeferredRegister rejects being attached to a bus a second time, so this should run
     * exactly once.
     */
    public static void register(IEventBus eventBus) {
        // Attaches the deferred register's listeners to the given bus. The tab supplier above is
        // then invoked when the registry event for creative tabs fires.
        TABS.register(eventBus);
    }
}
