/*
 * Gives each listed item from GTCraftsmenItems a fixed tint per texture layer when the client
 * collects its item color handlers. registerItemColors runs once when the
 * RegisterColorHandlersEvent.Item event is delivered, walks a fixed list of items and passes each
 * one, with one of the tint constants, to one of two helpers. registerSimple installs a handler
 * that tints only layer 0. registerFiber tints layer 0 with the shared COIL_TINT and layer 1 with
 * the given tint. Every other layer gets -1, and the class keeps no mutable state: each handler
 * only reads the constants its lambda captured.
 */
package net.briroza.skina.goldentweaks.content.craftsmen.client;

import net.briroza.skina.goldentweaks.content.craftsmen.GTCraftsmenItems;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

/**
 * Subscribed only on Dist.CLIENT, so this class and its client event types are not loaded on a
 * dedicated server, which builds no item color handlers.
 */
@EventBusSubscriber(modid = "goldentweaks", value = Dist.CLIENT)
public final class GTCraftsmenClientExtensions {
    /**
     * Tint constants are packed color ints written in decimal, the same form the handlers return
     * for a tinted layer; they are negative because the top bit of each is set. Each constant is
     * shared by every item of one material (plate, rod, ball, nugget and, where present, fiber),
     * so changing one value recolors that material's whole item set at once.
     */
    private static final int LDPE_TINT = -2039584;
    private static final int LLDPE_TINT = -726831;
    private static final int UHMWPE_TINT = -138997;
    private static final int IPP_TINT = -4216072;
    private static final int SPP_TINT = -5532690;
    private static final int RCPP_TINT = -8824367;
    /**
     * HDPE_TINT is passed for HDPE_NUGGET only; no plate, rod, ball or fiber of that material is
     * registered here, so any other HDPE items keep their untinted look.
     */
    private static final int HDPE_TINT = -2031618;
    private static final int PVC_TINT = -8718624;
    private static final int POLYSTYRENE_TINT = -4262278;
    private static final int PC_TINT = -2494816;
    private static final int PSU_TINT = -5972888;
    private static final int ABS_TINT = -12002898;
    private static final int POM_TINT = -2070790;
    private static final int PPO_PPE_TINT = -7178993;
    private static final int SPS_TINT = -6185845;
    private static final int PHENOLIC_RESIN_TINT = -16487879;
    private static final int EPOXY_RESIN_TINT = -2443764;
    /**
     * Like the other material tints, PU_TINT reaches the PU fiber on layer 1, while that fiber's
     * layer 0 takes COIL_TINT.
     */
    private static final int PU_TINT = -65290;
    private static final int PC_ABS_ALLOY_TINT = -1941105;
    private static final int HIPS_TINT = -2114873;
    private static final int PPE_HIPS_ALLOY_TINT = -510634;
    private static final int PTFE_TINT = -11974327;
    private static final int NYLON_66_TINT = -13043665;
    private static final int NYLON_6_TINT = -8783730;
    private static final int PEEK_TINT = -13097950;
    private static final int PPESK_TINT = -461350;
    private static final int PET_TINT = -3236627;
    private static final int PBT_TINT = -4558870;
    private static final int PPS_TINT = -732880;
    private static final int PVAC_TINT = -1005448;
    private static final int PVA_TINT = -1851996;
    private static final int PAN_TINT = -12225560;
    private static final int KEVLAR_TINT = -1183958;
    private static final int PI_TINT = -5181654;
    private static final int PBO_TINT = -7218483;
    private static final int PLA_TINT = -11871421;
    private static final int POLYALGINIC_ACID_TINT = -15901431;
    /**
     * Rubbers come in BLACK and WHITE pairs with separate constants, and the two variants of one
     * rubber never share a tint. Each variant's plate, rod, ball and nugget are registered against
     * its own constant, so editing one variant leaves the other unchanged.
     */
    private static final int BUTADIENE_RUBBER_BLACK_TINT = -16513532;
    private static final int BUTADIENE_RUBBER_WHITE_TINT = -5919579;
    private static final int NATURAL_RUBBER_BLACK_TINT = -15920883;
    private static final int NATURAL_RUBBER_WHITE_TINT = -6184812;
    private static final int ISOPRENE_RUBBER_BLACK_TINT = -16514302;
    private static final int ISOPRENE_RUBBER_WHITE_TINT = -5857384;
    private static final int BUTYL_RUBBER_BLACK_TINT = -16118771;
    private static final int BUTYL_RUBBER_WHITE_TINT = -5130053;
    private static final int SOLUTION_SBR_BLACK_TINT = -16580093;
    private static final int SOLUTION_SBR_WHITE_TINT = -3952707;
    private static final int EPR_BLACK_TINT = -16185590;
    private static final int EPR_WHITE_TINT = -2831138;
    private static final int EPDM_BLACK_TINT = -16448249;
    private static final int EPDM_WHITE_TINT = -3487525;
    private static final int EMULSION_SBR_BLACK_TINT = -16382971;
    private static final int EMULSION_SBR_WHITE_TINT = -1320995;
    private static final int NBR_BLACK_TINT = -16447991;
    private static final int NBR_WHITE_TINT = -4668448;
    /**
     * Silicone rubber, unlike the rubbers above it, has a single constant and no black or white
     * variant.
     */
    private static final int SILICONE_RUBBER_TINT = -2300441;
    private static final int PBI_TINT = -15987192;
    private static final int PMS_TINT = -341002;
    private static final int PHOST_TINT = -619328;

    /**
     * COIL_TINT is the one tint shared across materials: every item passed to registerFiber shows
     * it on layer 0, whatever its material. Changing it recolors the coil layer of all fiber items
     * together, and no item registered through registerSimple uses it.
     */
    private static final int COIL_TINT = -8897;

    /**
     * Private and empty because every member is static; nothing ever needs an instance.
     */
    private GTCraftsmenClientExtensions() {
    }

    /**
     * Each listed item is paired with exactly one helper and one tint, and each item appears once
     * in the list, so no item gets two handlers here. The .get() calls run inside this method, so
     * each item is looked up only when the event fires, not when the class loads.
     */
    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        // Most materials follow the same four lines: plate, rod, ball and nugget, all through
        // registerSimple with the same tint, so only layer 0 of each is colored.
        registerSimple(event, GTCraftsmenItems.LDPE_PLATE.get(), LDPE_TINT);
        registerSimple(event, GTCraftsmenItems.LDPE_ROD.get(), LDPE_TINT);
        registerSimple(event, GTCraftsmenItems.LDPE_BALL.get(), LDPE_TINT);
        registerSimple(event, GTCraftsmenItems.LDPE_NUGGET.get(), LDPE_TINT);
        registerSimple(event, GTCraftsmenItems.LLDPE_PLATE.get(), LLDPE_TINT);
        registerSimple(event, GTCraftsmenItems.LLDPE_ROD.get(), LLDPE_TINT);
        registerSimple(event, GTCraftsmenItems.LLDPE_BALL.get(), LLDPE_TINT);
        registerSimple(event, GTCraftsmenItems.LLDPE_NUGGET.get(), LLDPE_TINT);
        registerSimple(event, GTCraftsmenItems.UHMWPE_PLATE.get(), UHMWPE_TINT);
        registerSimple(event, GTCraftsmenItems.UHMWPE_ROD.get(), UHMWPE_TINT);
        registerSimple(event, GTCraftsmenItems.UHMWPE_BALL.get(), UHMWPE_TINT);
        registerSimple(event, GTCraftsmenItems.UHMWPE_NUGGET.get(), UHMWPE_TINT);
        // Fiber items go through registerFiber instead of registerSimple; passing a fiber to
        // registerSimple would put the material tint on layer 0, where the coil belongs, and leave
        // layer 1 untinted.
        registerFiber(event, GTCraftsmenItems.UHMWPE_FIBER.get(), UHMWPE_TINT);
        registerSimple(event, GTCraftsmenItems.IPP_PLATE.get(), IPP_TINT);
        registerSimple(event, GTCraftsmenItems.IPP_ROD.get(), IPP_TINT);
        registerSimple(event, GTCraftsmenItems.IPP_BALL.get(), IPP_TINT);
        registerSimple(event, GTCraftsmenItems.IPP_NUGGET.get(), IPP_TINT);
        registerSimple(event, GTCraftsmenItems.SPP_PLATE.get(), SPP_TINT);
        registerSimple(event, GTCraftsmenItems.SPP_ROD.get(), SPP_TINT);
        registerSimple(event, GTCraftsmenItems.SPP_BALL.get(), SPP_TINT);
        registerSimple(event, GTCraftsmenItems.SPP_NUGGET.get(), SPP_TINT);
        // SPP fiber takes SPP_TINT on layer 1; a query for layer 0 of this item returns COIL_TINT,
        // and a query for layer 2 returns -1.
        registerFiber(event, GTCraftsmenItems.SPP_FIBER.get(), SPP_TINT);
        registerSimple(event, GTCraftsmenItems.RCPP_PLATE.get(), RCPP_TINT);
        registerSimple(event, GTCraftsmenItems.RCPP_ROD.get(), RCPP_TINT);
        registerSimple(event, GTCraftsmenItems.RCPP_BALL.get(), RCPP_TINT);
        registerSimple(event, GTCraftsmenItems.RCPP_NUGGET.get(), RCPP_TINT);
        // HDPE gets a nugget entry only, so this single line is the only use of HDPE_TINT.
        registerSimple(event, GTCraftsmenItems.HDPE_NUGGET.get(), HDPE_TINT);
        registerSimple(event, GTCraftsmenItems.PVC_PLATE.get(), PVC_TINT);
        registerSimple(event, GTCraftsmenItems.PVC_ROD.get(), PVC_TINT);
        registerSimple(event, GTCraftsmenItems.PVC_BALL.get(), PVC_TINT);
        registerSimple(event, GTCraftsmenItems.PVC_NUGGET.get(), PVC_TINT);
        // The order of these calls has no effect on the result, since each call installs a handler
        // for a different item; the fiber lines may sit anywhere within a material's group.
        registerFiber(event, GTCraftsmenItems.PVC_FIBER.get(), PVC_TINT);
        registerSimple(event, GTCraftsmenItems.POLYSTYRENE_PLATE.get(), POLYSTYRENE_TINT);
        registerSimple(event, GTCraftsmenItems.POLYSTYRENE_ROD.get(), POLYSTYRENE_TINT);
        registerSimple(event, GTCraftsmenItems.POLYSTYRENE_BALL.get(), POLYSTYRENE_TINT);
        registerSimple(event, GTCraftsmenItems.POLYSTYRENE_NUGGET.get(), POLYSTYRENE_TINT);
        registerSimple(event, GTCraftsmenItems.PC_PLATE.get(), PC_TINT);
        registerSimple(event, GTCraftsmenItems.PC_ROD.get(), PC_TINT);
        registerSimple(event, GTCraftsmenItems.PC_BALL.get(), PC_TINT);
        registerSimple(event, GTCraftsmenItems.PC_NUGGET.get(), PC_TINT);
        registerSimple(event, GTCraftsmenItems.PSU_PLATE.get(), PSU_TINT);
        registerSimple(event, GTCraftsmenItems.PSU_ROD.get(), PSU_TINT);
        registerSimple(event, GTCraftsmenItems.PSU_BALL.get(), PSU_TINT);
        registerSimple(event, GTCraftsmenItems.PSU_NUGGET.get(), PSU_TINT);
        registerSimple(event, GTCraftsmenItems.ABS_PLATE.get(), ABS_TINT);
        registerSimple(event, GTCraftsmenItems.ABS_ROD.get(), ABS_TINT);
        registerSimple(event, GTCraftsmenItems.ABS_BALL.get(), ABS_TINT);
        registerSimple(event, GTCraftsmenItems.ABS_NUGGET.get(), ABS_TINT);
        registerSimple(event, GTCraftsmenItems.POM_PLATE.get(), POM_TINT);
        registerSimple(event, GTCraftsmenItems.POM_ROD.get(), POM_TINT);
        registerSimple(event, GTCraftsmenItems.POM_BALL.get(), POM_TINT);
        registerSimple(event, GTCraftsmenItems.POM_NUGGET.get(), POM_TINT);
        registerSimple(event, GTCraftsmenItems.PPO_PPE_PLATE.get(), PPO_PPE_TINT);
        registerSimple(event, GTCraftsmenItems.PPO_PPE_ROD.get(), PPO_PPE_TINT);
        registerSimple(event, GTCraftsmenItems.PPO_PPE_BALL.get(), PPO_PPE_TINT);
        registerSimple(event, GTCraftsmenItems.PPO_PPE_NUGGET.get(), PPO_PPE_TINT);
        registerSimple(event, GTCraftsmenItems.SPS_PLATE.get(), SPS_TINT);
        registerSimple(event, GTCraftsmenItems.SPS_ROD.get(), SPS_TINT);
        registerSimple(event, GTCraftsmenItems.SPS_BALL.get(), SPS_TINT);
        registerSimple(event, GTCraftsmenItems.SPS_NUGGET.get(), SPS_TINT);
        registerSimple(event, GTCraftsmenItems.PHENOLIC_RESIN_PLATE.get(), PHENOLIC_RESIN_TINT);
        registerSimple(event, GTCraftsmenItems.PHENOLIC_RESIN_ROD.get(), PHENOLIC_RESIN_TINT);
        registerSimple(event, GTCraftsmenItems.PHENOLIC_RESIN_BALL.get(), PHENOLIC_RESIN_TINT);
        registerSimple(event, GTCraftsmenItems.PHENOLIC_RESIN_NUGGET.get(), PHENOLIC_RESIN_TINT);
        registerSimple(event, GTCraftsmenItems.EPOXY_RESIN_PLATE.get(), EPOXY_RESIN_TINT);
        registerSimple(event, GTCraftsmenItems.EPOXY_RESIN_ROD.get(), EPOXY_RESIN_TINT);
        registerSimple(event, GTCraftsmenItems.EPOXY_RESIN_BALL.get(), EPOXY_RESIN_TINT);
        registerSimple(event, GTCraftsmenItems.EPOXY_RESIN_NUGGET.get(), EPOXY_RESIN_TINT);
        registerSimple(event, GTCraftsmenItems.PU_PLATE.get(), PU_TINT);
        registerSimple(event, GTCraftsmenItems.PU_ROD.get(), PU_TINT);
        // PU_FIBER sits between the rod and ball lines, while UHMWPE and SPP list their fiber
        // after the nugget; either place gives the same handler.
        registerFiber(event, GTCraftsmenItems.PU_FIBER.get(), PU_TINT);
        registerSimple(event, GTCraftsmenItems.PU_BALL.get(), PU_TINT);
        registerSimple(event, GTCraftsmenItems.PU_NUGGET.get(), PU_TINT);
        registerSimple(event, GTCraftsmenItems.PC_ABS_ALLOY_PLATE.get(), PC_ABS_ALLOY_TINT);
        registerSimple(event, GTCraftsmenItems.PC_ABS_ALLOY_ROD.get(), PC_ABS_ALLOY_TINT);
        registerSimple(event, GTCraftsmenItems.PC_ABS_ALLOY_BALL.get(), PC_ABS_ALLOY_TINT);
        registerSimple(event, GTCraftsmenItems.PC_ABS_ALLOY_NUGGET.get(), PC_ABS_ALLOY_TINT);
        registerSimple(event, GTCraftsmenItems.HIPS_PLATE.get(), HIPS_TINT);
        registerSimple(event, GTCraftsmenItems.HIPS_ROD.get(), HIPS_TINT);
        registerSimple(event, GTCraftsmenItems.HIPS_BALL.get(), HIPS_TINT);
        registerSimple(event, GTCraftsmenItems.HIPS_NUGGET.get(), HIPS_TINT);
        registerSimple(event, GTCraftsmenItems.PPE_HIPS_ALLOY_PLATE.get(), PPE_HIPS_ALLOY_TINT);
        registerSimple(event, GTCraftsmenItems.PPE_HIPS_ALLOY_ROD.get(), PPE_HIPS_ALLOY_TINT);
        registerSimple(event, GTCraftsmenItems.PPE_HIPS_ALLOY_BALL.get(), PPE_HIPS_ALLOY_TINT);
        registerSimple(event, GTCraftsmenItems.PPE_HIPS_ALLOY_NUGGET.get(), PPE_HIPS_ALLOY_TINT);
        registerSimple(event, GTCraftsmenItems.PTFE_PLATE.get(), PTFE_TINT);
        registerSimple(event, GTCraftsmenItems.PTFE_ROD.get(), PTFE_TINT);
        registerSimple(event, GTCraftsmenItems.PTFE_BALL.get(), PTFE_TINT);
        registerSimple(event, GTCraftsmenItems.PTFE_NUGGET.get(), PTFE_TINT);
        // Nylon grades 66 and 6 each have their own constant and full item set, fiber included.
        registerSimple(event, GTCraftsmenItems.NYLON_66_PLATE.get(), NYLON_66_TINT);
        registerSimple(event, GTCraftsmenItems.NYLON_66_ROD.get(), NYLON_66_TINT);
        registerFiber(event, GTCraftsmenItems.NYLON_66_FIBER.get(), NYLON_66_TINT);
        registerSimple(event, GTCraftsmenItems.NYLON_66_BALL.get(), NYLON_66_TINT);
        registerSimple(event, GTCraftsmenItems.NYLON_66_NUGGET.get(), NYLON_66_TINT);
        registerSimple(event, GTCraftsmenItems.NYLON_6_PLATE.get(), NYLON_6_TINT);
        registerSimple(event, GTCraftsmenItems.NYLON_6_ROD.get(), NYLON_6_TINT);
        registerFiber(event, GTCraftsmenItems.NYLON_6_FIBER.get(), NYLON_6_TINT);
        registerSimple(event, GTCraftsmenItems.NYLON_6_BALL.get(), NYLON_6_TINT);
        registerSimple(event, GTCraftsmenItems.NYLON_6_NUGGET.get(), NYLON_6_TINT);
        registerSimple(event, GTCraftsmenItems.PEEK_PLATE.get(), PEEK_TINT);
        registerSimple(event, GTCraftsmenItems.PEEK_ROD.get(), PEEK_TINT);
        registerSimple(event, GTCraftsmenItems.PEEK_BALL.get(), PEEK_TINT);
        registerSimple(event, GTCraftsmenItems.PEEK_NUGGET.get(), PEEK_TINT);
        registerSimple(event, GTCraftsmenItems.PPESK_PLATE.get(), PPESK_TINT);
        registerSimple(event, GTCraftsmenItems.PPESK_ROD.get(), PPESK_TINT);
        registerSimple(event, GTCraftsmenItems.PPESK_BALL.get(), PPESK_TINT);
        registerSimple(event, GTCraftsmenItems.PPESK_NUGGET.get(), PPESK_TINT);
        registerSimple(event, GTCraftsmenItems.PET_PLATE.get(), PET_TINT);
        registerSimple(event, GTCraftsmenItems.PET_ROD.get(), PET_TINT);
        registerFiber(event, GTCraftsmenItems.PET_FIBER.get(), PET_TINT);
        registerSimple(event, GTCraftsmenItems.PET_BALL.get(), PET_TINT);
        registerSimple(event, GTCraftsmenItems.PET_NUGGET.get(), PET_TINT);
        registerSimple(event, GTCraftsmenItems.PBT_PLATE.get(), PBT_TINT);
        registerSimple(event, GTCraftsmenItems.PBT_ROD.get(), PBT_TINT);
        registerSimple(event, GTCraftsmenItems.PBT_BALL.get(), PBT_TINT);
        registerSimple(event, GTCraftsmenItems.PBT_NUGGET.get(), PBT_TINT);
        registerSimple(event, GTCraftsmenItems.PPS_PLATE.get(), PPS_TINT);
        registerSimple(event, GTCraftsmenItems.PPS_ROD.get(), PPS_TINT);
        registerSimple(event, GTCraftsmenItems.PPS_BALL.get(), PPS_TINT);
        registerSimple(event, GTCraftsmenItems.PPS_NUGGET.get(), PPS_TINT);
        registerSimple(event, GTCraftsmenItems.PVAC_PLATE.get(), PVAC_TINT);
        registerSimple(event, GTCraftsmenItems.PVAC_ROD.get(), PVAC_TINT);
        registerSimple(event, GTCraftsmenItems.PVAC_BALL.get(), PVAC_TINT);
        registerSimple(event, GTCraftsmenItems.PVAC_NUGGET.get(), PVAC_TINT);
        registerSimple(event, GTCraftsmenItems.PVA_PLATE.get(), PVA_TINT);
        registerSimple(event, GTCraftsmenItems.PVA_ROD.get(), PVA_TINT);
        registerFiber(event, GTCraftsmenItems.PVA_FIBER.get(), PVA_TINT);
        registerSimple(event, GTCraftsmenItems.PVA_BALL.get(), PVA_TINT);
        registerSimple(event, GTCraftsmenItems.PVA_NUGGET.get(), PVA_TINT);
        registerSimple(event, GTCraftsmenItems.PAN_PLATE.get(), PAN_TINT);
        registerSimple(event, GTCraftsmenItems.PAN_ROD.get(), PAN_TINT);
        registerFiber(event, GTCraftsmenItems.PAN_FIBER.get(), PAN_TINT);
        registerSimple(event, GTCraftsmenItems.PAN_BALL.get(), PAN_TINT);
        registerSimple(event, GTCraftsmenItems.PAN_NUGGET.get(), PAN_TINT);
        // For KEVLAR_FIBER, the handler returns COIL_TINT for layer 0 and KEVLAR_TINT for layer 1,
        // while KEVLAR_PLATE returns KEVLAR_TINT for layer 0 and -1 for layer 1.
        registerSimple(event, GTCraftsmenItems.KEVLAR_PLATE.get(), KEVLAR_TINT);
        registerSimple(event, GTCraftsmenItems.KEVLAR_ROD.get(), KEVLAR_TINT);
        registerFiber(event, GTCraftsmenItems.KEVLAR_FIBER.get(), KEVLAR_TINT);
        registerSimple(event, GTCraftsmenItems.KEVLAR_BALL.get(), KEVLAR_TINT);
        registerSimple(event, GTCraftsmenItems.KEVLAR_NUGGET.get(), KEVLAR_TINT);
        registerSimple(event, GTCraftsmenItems.PI_PLATE.get(), PI_TINT);
        registerSimple(event, GTCraftsmenItems.PI_ROD.get(), PI_TINT);
        registerSimple(event, GTCraftsmenItems.PI_BALL.get(), PI_TINT);
        registerSimple(event, GTCraftsmenItems.PI_NUGGET.get(), PI_TINT);
        registerSimple(event, GTCraftsmenItems.PBO_PLATE.get(), PBO_TINT);
        registerSimple(event, GTCraftsmenItems.PBO_ROD.get(), PBO_TINT);
        registerSimple(event, GTCraftsmenItems.PBO_BALL.get(), PBO_TINT);
        registerSimple(event, GTCraftsmenItems.PBO_NUGGET.get(), PBO_TINT);
        registerSimple(event, GTCraftsmenItems.PLA_PLATE.get(), PLA_TINT);
        registerSimple(event, GTCraftsmenItems.PLA_ROD.get(), PLA_TINT);
        registerSimple(event, GTCraftsmenItems.PLA_BALL.get(), PLA_TINT);
        registerSimple(event, GTCraftsmenItems.PLA_NUGGET.get(), PLA_TINT);
        registerSimple(event, GTCraftsmenItems.POLYALGINIC_ACID_PLATE.get(), POLYALGINIC_ACID_TINT);
        registerSimple(event, GTCraftsmenItems.POLYALGINIC_ACID_ROD.get(), POLYALGINIC_ACID_TINT);
        registerSimple(event, GTCraftsmenItems.POLYALGINIC_ACID_BALL.get(), POLYALGINIC_ACID_TINT);
        registerSimple(event, GTCraftsmenItems.POLYALGINIC_ACID_NUGGET.get(), POLYALGINIC_ACID_TINT);
        // From here on, each rubber registers its BLACK item set, then its WHITE item set, each
        // group of four using the matching BLACK or WHITE constant.
        registerSimple(event, GTCraftsmenItems.BUTADIENE_RUBBER_BLACK_PLATE.get(), BUTADIENE_RUBBER_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.BUTADIENE_RUBBER_BLACK_ROD.get(), BUTADIENE_RUBBER_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.BUTADIENE_RUBBER_BLACK_BALL.get(), BUTADIENE_RUBBER_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.BUTADIENE_RUBBER_BLACK_NUGGET.get(), BUTADIENE_RUBBER_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.BUTADIENE_RUBBER_WHITE_PLATE.get(), BUTADIENE_RUBBER_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.BUTADIENE_RUBBER_WHITE_ROD.get(), BUTADIENE_RUBBER_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.BUTADIENE_RUBBER_WHITE_BALL.get(), BUTADIENE_RUBBER_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.BUTADIENE_RUBBER_WHITE_NUGGET.get(), BUTADIENE_RUBBER_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.NATURAL_RUBBER_BLACK_PLATE.get(), NATURAL_RUBBER_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.NATURAL_RUBBER_BLACK_ROD.get(), NATURAL_RUBBER_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.NATURAL_RUBBER_BLACK_BALL.get(), NATURAL_RUBBER_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.NATURAL_RUBBER_BLACK_NUGGET.get(), NATURAL_RUBBER_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.NATURAL_RUBBER_WHITE_PLATE.get(), NATURAL_RUBBER_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.NATURAL_RUBBER_WHITE_ROD.get(), NATURAL_RUBBER_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.NATURAL_RUBBER_WHITE_BALL.get(), NATURAL_RUBBER_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.NATURAL_RUBBER_WHITE_NUGGET.get(), NATURAL_RUBBER_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.ISOPRENE_RUBBER_BLACK_PLATE.get(), ISOPRENE_RUBBER_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.ISOPRENE_RUBBER_BLACK_ROD.get(), ISOPRENE_RUBBER_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.ISOPRENE_RUBBER_BLACK_BALL.get(), ISOPRENE_RUBBER_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.ISOPRENE_RUBBER_BLACK_NUGGET.get(), ISOPRENE_RUBBER_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.ISOPRENE_RUBBER_WHITE_PLATE.get(), ISOPRENE_RUBBER_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.ISOPRENE_RUBBER_WHITE_ROD.get(), ISOPRENE_RUBBER_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.ISOPRENE_RUBBER_WHITE_BALL.get(), ISOPRENE_RUBBER_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.ISOPRENE_RUBBER_WHITE_NUGGET.get(), ISOPRENE_RUBBER_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.BUTYL_RUBBER_BLACK_PLATE.get(), BUTYL_RUBBER_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.BUTYL_RUBBER_BLACK_ROD.get(), BUTYL_RUBBER_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.BUTYL_RUBBER_BLACK_BALL.get(), BUTYL_RUBBER_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.BUTYL_RUBBER_BLACK_NUGGET.get(), BUTYL_RUBBER_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.BUTYL_RUBBER_WHITE_PLATE.get(), BUTYL_RUBBER_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.BUTYL_RUBBER_WHITE_ROD.get(), BUTYL_RUBBER_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.BUTYL_RUBBER_WHITE_BALL.get(), BUTYL_RUBBER_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.BUTYL_RUBBER_WHITE_NUGGET.get(), BUTYL_RUBBER_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.SOLUTION_SBR_BLACK_PLATE.get(), SOLUTION_SBR_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.SOLUTION_SBR_BLACK_ROD.get(), SOLUTION_SBR_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.SOLUTION_SBR_BLACK_BALL.get(), SOLUTION_SBR_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.SOLUTION_SBR_BLACK_NUGGET.get(), SOLUTION_SBR_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.SOLUTION_SBR_WHITE_PLATE.get(), SOLUTION_SBR_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.SOLUTION_SBR_WHITE_ROD.get(), SOLUTION_SBR_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.SOLUTION_SBR_WHITE_BALL.get(), SOLUTION_SBR_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.SOLUTION_SBR_WHITE_NUGGET.get(), SOLUTION_SBR_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.EPR_BLACK_PLATE.get(), EPR_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.EPR_BLACK_ROD.get(), EPR_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.EPR_BLACK_BALL.get(), EPR_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.EPR_BLACK_NUGGET.get(), EPR_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.EPR_WHITE_PLATE.get(), EPR_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.EPR_WHITE_ROD.get(), EPR_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.EPR_WHITE_BALL.get(), EPR_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.EPR_WHITE_NUGGET.get(), EPR_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.EPDM_BLACK_PLATE.get(), EPDM_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.EPDM_BLACK_ROD.get(), EPDM_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.EPDM_BLACK_BALL.get(), EPDM_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.EPDM_BLACK_NUGGET.get(), EPDM_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.EPDM_WHITE_PLATE.get(), EPDM_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.EPDM_WHITE_ROD.get(), EPDM_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.EPDM_WHITE_BALL.get(), EPDM_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.EPDM_WHITE_NUGGET.get(), EPDM_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.EMULSION_SBR_BLACK_PLATE.get(), EMULSION_SBR_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.EMULSION_SBR_BLACK_ROD.get(), EMULSION_SBR_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.EMULSION_SBR_BLACK_BALL.get(), EMULSION_SBR_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.EMULSION_SBR_BLACK_NUGGET.get(), EMULSION_SBR_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.EMULSION_SBR_WHITE_PLATE.get(), EMULSION_SBR_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.EMULSION_SBR_WHITE_ROD.get(), EMULSION_SBR_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.EMULSION_SBR_WHITE_BALL.get(), EMULSION_SBR_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.EMULSION_SBR_WHITE_NUGGET.get(), EMULSION_SBR_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.NBR_BLACK_PLATE.get(), NBR_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.NBR_BLACK_ROD.get(), NBR_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.NBR_BLACK_BALL.get(), NBR_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.NBR_BLACK_NUGGET.get(), NBR_BLACK_TINT);
        registerSimple(event, GTCraftsmenItems.NBR_WHITE_PLATE.get(), NBR_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.NBR_WHITE_ROD.get(), NBR_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.NBR_WHITE_BALL.get(), NBR_WHITE_TINT);
        registerSimple(event, GTCraftsmenItems.NBR_WHITE_NUGGET.get(), NBR_WHITE_TINT);
        // Silicone rubber uses a single tint for its four items, with no black or white split.
        registerSimple(event, GTCraftsmenItems.SILICONE_RUBBER_PLATE.get(), SILICONE_RUBBER_TINT);
        registerSimple(event, GTCraftsmenItems.SILICONE_RUBBER_ROD.get(), SILICONE_RUBBER_TINT);
        registerSimple(event, GTCraftsmenItems.SILICONE_RUBBER_BALL.get(), SILICONE_RUBBER_TINT);
        registerSimple(event, GTCraftsmenItems.SILICONE_RUBBER_NUGGET.get(), SILICONE_RUBBER_TINT);
        registerSimple(event, GTCraftsmenItems.PBI_PLATE.get(), PBI_TINT);
        registerSimple(event, GTCraftsmenItems.PBI_ROD.get(), PBI_TINT);
        registerSimple(event, GTCraftsmenItems.PBI_BALL.get(), PBI_TINT);
        registerSimple(event, GTCraftsmenItems.PBI_NUGGET.get(), PBI_TINT);
        // These four fibers are registered after the PBI block, not beside their materials' plates
        // and rods, and each reuses the same material constant as its plate, so a fiber and its
        // plate always share one tint.
        registerFiber(event, GTCraftsmenItems.PBO_FIBER.get(), PBO_TINT);
        registerFiber(event, GTCraftsmenItems.PI_FIBER.get(), PI_TINT);
        registerFiber(event, GTCraftsmenItems.PPS_FIBER.get(), PPS_TINT);
        registerFiber(event, GTCraftsmenItems.PBI_FIBER.get(), PBI_TINT);
        // PMS and PHOST follow the plain four-item pattern and have no fiber item in this list.
        registerSimple(event, GTCraftsmenItems.PMS_PLATE.get(), PMS_TINT);
        registerSimple(event, GTCraftsmenItems.PMS_ROD.get(), PMS_TINT);
        registerSimple(event, GTCraftsmenItems.PMS_BALL.get(), PMS_TINT);
        registerSimple(event, GTCraftsmenItems.PMS_NUGGET.get(), PMS_TINT);
        registerSimple(event, GTCraftsmenItems.PHOST_PLATE.get(), PHOST_TINT);
        registerSimple(event, GTCraftsmenItems.PHOST_ROD.get(), PHOST_TINT);
        registerSimple(event, GTCraftsmenItems.PHOST_BALL.get(), PHOST_TINT);
        // Last registration; a new material needs its constant declared above and its own lines
        // added here, or its items stay untinted.
        registerSimple(event, GTCraftsmenItems.PHOST_NUGGET.get(), PHOST_TINT);
    }

    /**
     * The handler ignores the stack and looks only at the layer index, so all stacks of one item
     * share one color whatever their count or data. For tint = LDPE_TINT, a query for layer 0
     * returns LDPE_TINT, and a query for layer 1 or any higher index returns -1. The lambda
     * captures this call's tint, so each item keeps its own value.
     */
    private static void registerSimple(RegisterColorHandlersEvent.Item event, net.minecraft.world.item.Item item, int tint) {
        // -1 has every bit set, which the item color handler API takes as full intensity in every
        // channel, so layers other than 0 are drawn with their texture colors unchanged.
        event.register((stack, tintIndex) -> tintIndex == 0 ? tint : -1, item);
    }

    // Layer 0 is the coil, layer 1 the fiber material itself.
    private static void registerFiber(RegisterColorHandlersEvent.Item event, net.minecraft.world.item.Item item, int tint) {
        // A chained conditional maps layer 0 to the shared COIL_TINT, layer 1 to the captured
        // material tint and any other index to -1. For PET_FIBER, layer 0 gives COIL_TINT, layer 1
        // gives PET_TINT and layer 2 gives -1. As in registerSimple, the stack is never read, so
        // every PET_FIBER stack looks the same.
        event.register((stack, tintIndex) -> tintIndex == 0 ? COIL_TINT : tintIndex == 1 ? tint : -1, item);
    }
}
