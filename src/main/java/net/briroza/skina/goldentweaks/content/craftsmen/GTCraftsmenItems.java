/*
 * Declares a fixed list of plain crafting-material items and queues each one for the game's item
 * registry under the goldentweaks namespace. Each public field is a DeferredHolder returned by one
 * ITEMS.register call during static initialisation. Loading the class therefore queues every entry
 * in declaration order without building any Item yet. Mod setup must pass its mod event bus to
 * register. When that bus fires the item RegisterEvent, each supplier runs once and its holder is
 * bound to the resulting Item, which is how other code should reach these items afterwards.
 */
package net.briroza.skina.goldentweaks.content.craftsmen;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Final with a private constructor, so the class only holds static fields and the register entry
 * point and keeps no per-instance state. Everything it does happens in its static initialiser,
 * which runs the first time any member is touched.
 */
public final class GTCraftsmenItems {

    /**
     * Blocks instantiation. Loading the class, for example on the first field read or the register
     * call, is what runs every ITEMS.register line below, and it does so exactly once per class
     * loader.
     */
    private GTCraftsmenItems() {
    }

    /**
     * Deferred register bound to the item registry with the namespace goldentweaks, so each path
     * given below becomes an id such as goldentweaks:ldpe_plate. This field must stay above every
     * holder field. Java runs static initialisers top to bottom, so a holder declared earlier
     * would call register on a still-null ITEMS and fail with a NullPointerException while the
     * class loads.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.createItems("goldentweaks");

    /**
     * Every field repeats this pattern. register takes a path and a supplier, returns a holder at
     * once, and calls the supplier only when the registry event fires. Calling get on the holder
     * before then throws rather than returning null, so nothing may read these items during static
     * initialisation or early mod construction.
     */
    public static final DeferredHolder<Item, Item> LDPE_PLATE =
            ITEMS.register("ldpe_plate", () -> new Item(new Item.Properties()));
    /**
     * The supplier builds a new Item on each call instead of reusing a shared instance. The
     * registry rejects one Item object added under two ids, so copying an existing field and
     * changing only its path string keeps the new entry independent.
     */
    public static final DeferredHolder<Item, Item> LDPE_ROD =
            ITEMS.register("ldpe_rod", () -> new Item(new Item.Properties()));
    /**
     * Paths must stay lowercase and use only characters legal in a resource location path: a-z,
     * digits, underscore, dot, hyphen and slash. An uppercase letter or a space would make
     * register throw during class loading, and that aborts every registration in this file, not
     * just the bad one.
     */
    public static final DeferredHolder<Item, Item> LDPE_BALL =
            ITEMS.register("ldpe_ball", () -> new Item(new Item.Properties()));
    /**
     * The description id comes from the registry id, giving item.goldentweaks.ldpe_nugget for this
     * entry. Renaming a path therefore also changes which language entry and item model the game
     * looks up, and it changes the id that saved worlds and recipes store.
     */
    public static final DeferredHolder<Item, Item> LDPE_NUGGET =
            ITEMS.register("ldpe_nugget", () -> new Item(new Item.Properties()));

    /**
     * Mirrors the ldpe group with the same four shapes: plate, rod, ball and nugget. Most material
     * groups below follow this four-entry layout, and only some add a fifth, fiber entry.
     */
    public static final DeferredHolder<Item, Item> LLDPE_PLATE =
            ITEMS.register("lldpe_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> LLDPE_ROD =
            ITEMS.register("lldpe_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> LLDPE_BALL =
            ITEMS.register("lldpe_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> LLDPE_NUGGET =
            ITEMS.register("lldpe_nugget", () -> new Item(new Item.Properties()));

    /**
     * One of the groups with five entries, adding uhmwpe_fiber between rod and ball. Moving an
     * entry within its group changes only its insertion order in ITEMS. The id is taken solely
     * from the path string.
     */
    public static final DeferredHolder<Item, Item> UHMWPE_PLATE =
            ITEMS.register("uhmwpe_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> UHMWPE_ROD =
            ITEMS.register("uhmwpe_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> UHMWPE_FIBER =
            ITEMS.register("uhmwpe_fiber", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> UHMWPE_BALL =
            ITEMS.register("uhmwpe_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> UHMWPE_NUGGET =
            ITEMS.register("uhmwpe_nugget", () -> new Item(new Item.Properties()));

    /**
     * The ipp group is a four-shape set. Its path prefix differs from spp and rcpp below only in
     * the first letters, and ids are compared as whole strings, so shared suffixes never clash.
     */
    public static final DeferredHolder<Item, Item> IPP_PLATE =
            ITEMS.register("ipp_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> IPP_ROD =
            ITEMS.register("ipp_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> IPP_BALL =
            ITEMS.register("ipp_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> IPP_NUGGET =
            ITEMS.register("ipp_nugget", () -> new Item(new Item.Properties()));

    /**
     * The spp group carries a fiber entry like uhmwpe, making five holders for this material.
     */
    public static final DeferredHolder<Item, Item> SPP_PLATE =
            ITEMS.register("spp_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> SPP_ROD =
            ITEMS.register("spp_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> SPP_FIBER =
            ITEMS.register("spp_fiber", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> SPP_BALL =
            ITEMS.register("spp_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> SPP_NUGGET =
            ITEMS.register("spp_nugget", () -> new Item(new Item.Properties()));

    /**
     * The rcpp group has four shapes and no fiber, keeping the usual plate, rod, ball, nugget
     * order.
     */
    public static final DeferredHolder<Item, Item> RCPP_PLATE =
            ITEMS.register("rcpp_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> RCPP_ROD =
            ITEMS.register("rcpp_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> RCPP_BALL =
            ITEMS.register("rcpp_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> RCPP_NUGGET =
            ITEMS.register("rcpp_nugget", () -> new Item(new Item.Properties()));

    /**
     * The hdpe prefix has a single nugget entry in this class, unlike its neighbours. Adding
     * further hdpe shapes here means new paths that must not duplicate any other path in the
     * goldentweaks namespace, or register throws while the class loads.
     */
    public static final DeferredHolder<Item, Item> HDPE_NUGGET =
            ITEMS.register("hdpe_nugget", () -> new Item(new Item.Properties()));
    /**
     * The pvc group has five entries, fiber included. Its fields sit directly after the hdpe
     * nugget without a blank separator, which affects only readability, not ids or registration.
     */
    public static final DeferredHolder<Item, Item> PVC_PLATE =
            ITEMS.register("pvc_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PVC_ROD =
            ITEMS.register("pvc_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PVC_FIBER =
            ITEMS.register("pvc_fiber", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PVC_BALL =
            ITEMS.register("pvc_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PVC_NUGGET =
            ITEMS.register("pvc_nugget", () -> new Item(new Item.Properties()));
    /**
     * The material name is spelled out in full in both the field and the path, so the ids are
     * polystyrene_plate and so on. Searching for an abbreviated prefix will not find these.
     */
    public static final DeferredHolder<Item, Item> POLYSTYRENE_PLATE =
            ITEMS.register("polystyrene_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> POLYSTYRENE_ROD =
            ITEMS.register("polystyrene_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> POLYSTYRENE_BALL =
            ITEMS.register("polystyrene_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> POLYSTYRENE_NUGGET =
            ITEMS.register("polystyrene_nugget", () -> new Item(new Item.Properties()));

    /**
     * The pc group has four shapes. The pc_abs_alloy group further down starts with the same
     * letters, but its ids are distinct because the full path string differs.
     */
    public static final DeferredHolder<Item, Item> PC_PLATE =
            ITEMS.register("pc_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PC_ROD =
            ITEMS.register("pc_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PC_BALL =
            ITEMS.register("pc_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PC_NUGGET =
            ITEMS.register("pc_nugget", () -> new Item(new Item.Properties()));
    /**
     * The psu group has four shapes and follows the same supplier pattern with default properties.
     */
    public static final DeferredHolder<Item, Item> PSU_PLATE =
            ITEMS.register("psu_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PSU_ROD =
            ITEMS.register("psu_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PSU_BALL =
            ITEMS.register("psu_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PSU_NUGGET =
            ITEMS.register("psu_nugget", () -> new Item(new Item.Properties()));
    /**
     * The abs group has four shapes. Its paths start with abs_, while the alloy group uses
     * pc_abs_alloy_, so a lookup by exact id never confuses the two.
     */
    public static final DeferredHolder<Item, Item> ABS_PLATE =
            ITEMS.register("abs_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> ABS_ROD =
            ITEMS.register("abs_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> ABS_BALL =
            ITEMS.register("abs_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> ABS_NUGGET =
            ITEMS.register("abs_nugget", () -> new Item(new Item.Properties()));

    /**
     * The pom group has four shapes, placed with the ppo_ppe and sps groups that follow without
     * blank lines.
     */
    public static final DeferredHolder<Item, Item> POM_PLATE =
            ITEMS.register("pom_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> POM_ROD =
            ITEMS.register("pom_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> POM_BALL =
            ITEMS.register("pom_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> POM_NUGGET =
            ITEMS.register("pom_nugget", () -> new Item(new Item.Properties()));
    /**
     * The compound material name is joined by an underscore in both field and path, giving
     * ppo_ppe_plate. A slash in that position would still be a legal path, but it would change the
     * id and any asset location derived from it.
     */
    public static final DeferredHolder<Item, Item> PPO_PPE_PLATE =
            ITEMS.register("ppo_ppe_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PPO_PPE_ROD =
            ITEMS.register("ppo_ppe_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PPO_PPE_BALL =
            ITEMS.register("ppo_ppe_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PPO_PPE_NUGGET =
            ITEMS.register("ppo_ppe_nugget", () -> new Item(new Item.Properties()));
    /**
     * The sps group has four shapes and closes the block that begins with pom.
     */
    public static final DeferredHolder<Item, Item> SPS_PLATE =
            ITEMS.register("sps_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> SPS_ROD =
            ITEMS.register("sps_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> SPS_BALL =
            ITEMS.register("sps_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> SPS_NUGGET =
            ITEMS.register("sps_nugget", () -> new Item(new Item.Properties()));

    /**
     * Two-word material names follow the same underscore joining, so the id here is
     * goldentweaks:phenolic_resin_plate.
     */
    public static final DeferredHolder<Item, Item> PHENOLIC_RESIN_PLATE =
            ITEMS.register("phenolic_resin_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PHENOLIC_RESIN_ROD =
            ITEMS.register("phenolic_resin_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PHENOLIC_RESIN_BALL =
            ITEMS.register("phenolic_resin_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PHENOLIC_RESIN_NUGGET =
            ITEMS.register("phenolic_resin_nugget", () -> new Item(new Item.Properties()));
    /**
     * The epoxy_resin group has four shapes with the same layout as phenolic_resin above.
     */
    public static final DeferredHolder<Item, Item> EPOXY_RESIN_PLATE =
            ITEMS.register("epoxy_resin_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EPOXY_RESIN_ROD =
            ITEMS.register("epoxy_resin_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EPOXY_RESIN_BALL =
            ITEMS.register("epoxy_resin_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EPOXY_RESIN_NUGGET =
            ITEMS.register("epoxy_resin_nugget", () -> new Item(new Item.Properties()));

    /**
     * The pu group has five entries, fiber included between rod and ball.
     */
    public static final DeferredHolder<Item, Item> PU_PLATE =
            ITEMS.register("pu_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PU_ROD =
            ITEMS.register("pu_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PU_FIBER =
            ITEMS.register("pu_fiber", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PU_BALL =
            ITEMS.register("pu_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PU_NUGGET =
            ITEMS.register("pu_nugget", () -> new Item(new Item.Properties()));

    /**
     * The alloy group uses a three-part prefix, pc_abs_alloy. Each of its four ids is unique even
     * though pc and abs groups exist separately.
     */
    public static final DeferredHolder<Item, Item> PC_ABS_ALLOY_PLATE =
            ITEMS.register("pc_abs_alloy_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PC_ABS_ALLOY_ROD =
            ITEMS.register("pc_abs_alloy_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PC_ABS_ALLOY_BALL =
            ITEMS.register("pc_abs_alloy_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PC_ABS_ALLOY_NUGGET =
            ITEMS.register("pc_abs_alloy_nugget", () -> new Item(new Item.Properties()));
    /**
     * The hips group has four shapes. Its prefix also appears inside ppe_hips_alloy below, but as
     * a whole path each id stays distinct.
     */
    public static final DeferredHolder<Item, Item> HIPS_PLATE =
            ITEMS.register("hips_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> HIPS_ROD =
            ITEMS.register("hips_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> HIPS_BALL =
            ITEMS.register("hips_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> HIPS_NUGGET =
            ITEMS.register("hips_nugget", () -> new Item(new Item.Properties()));
    /**
     * The ppe_hips_alloy group has four shapes and ends the block of blended materials.
     */
    public static final DeferredHolder<Item, Item> PPE_HIPS_ALLOY_PLATE =
            ITEMS.register("ppe_hips_alloy_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PPE_HIPS_ALLOY_ROD =
            ITEMS.register("ppe_hips_alloy_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PPE_HIPS_ALLOY_BALL =
            ITEMS.register("ppe_hips_alloy_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PPE_HIPS_ALLOY_NUGGET =
            ITEMS.register("ppe_hips_alloy_nugget", () -> new Item(new Item.Properties()));

    /**
     * The ptfe group has four shapes and starts a block of groups with no blank lines between
     * them, running through ppesk.
     */
    public static final DeferredHolder<Item, Item> PTFE_PLATE =
            ITEMS.register("ptfe_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PTFE_ROD =
            ITEMS.register("ptfe_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PTFE_BALL =
            ITEMS.register("ptfe_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PTFE_NUGGET =
            ITEMS.register("ptfe_nugget", () -> new Item(new Item.Properties()));
    /**
     * Digits are legal in resource paths, so nylon_66_plate registers as written. The nylon_66 and
     * nylon_6 groups each carry a fiber entry, making five holders apiece.
     */
    public static final DeferredHolder<Item, Item> NYLON_66_PLATE =
            ITEMS.register("nylon_66_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> NYLON_66_ROD =
            ITEMS.register("nylon_66_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> NYLON_66_FIBER =
            ITEMS.register("nylon_66_fiber", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> NYLON_66_BALL =
            ITEMS.register("nylon_66_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> NYLON_66_NUGGET =
            ITEMS.register("nylon_66_nugget", () -> new Item(new Item.Properties()));
    /**
     * These paths differ from the nylon_66 ones by a single digit. A mistyped duplicate such as a
     * second nylon_66_rod would throw at class load instead of silently overwriting the first
     * entry.
     */
    public static final DeferredHolder<Item, Item> NYLON_6_PLATE =
            ITEMS.register("nylon_6_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> NYLON_6_ROD =
            ITEMS.register("nylon_6_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> NYLON_6_FIBER =
            ITEMS.register("nylon_6_fiber", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> NYLON_6_BALL =
            ITEMS.register("nylon_6_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> NYLON_6_NUGGET =
            ITEMS.register("nylon_6_nugget", () -> new Item(new Item.Properties()));
    /**
     * The peek group has four shapes and no fiber.
     */
    public static final DeferredHolder<Item, Item> PEEK_PLATE =
            ITEMS.register("peek_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PEEK_ROD =
            ITEMS.register("peek_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PEEK_BALL =
            ITEMS.register("peek_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PEEK_NUGGET =
            ITEMS.register("peek_nugget", () -> new Item(new Item.Properties()));
    /**
     * The ppesk group has four shapes and ends the block that started with ptfe.
     */
    public static final DeferredHolder<Item, Item> PPESK_PLATE =
            ITEMS.register("ppesk_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PPESK_ROD =
            ITEMS.register("ppesk_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PPESK_BALL =
            ITEMS.register("ppesk_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PPESK_NUGGET =
            ITEMS.register("ppesk_nugget", () -> new Item(new Item.Properties()));

    /**
     * The pet group has five entries, fiber included, and opens a block with pbt and pps.
     */
    public static final DeferredHolder<Item, Item> PET_PLATE =
            ITEMS.register("pet_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PET_ROD =
            ITEMS.register("pet_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PET_FIBER =
            ITEMS.register("pet_fiber", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PET_BALL =
            ITEMS.register("pet_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PET_NUGGET =
            ITEMS.register("pet_nugget", () -> new Item(new Item.Properties()));
    /**
     * The pbt group has four shapes and follows the standard order.
     */
    public static final DeferredHolder<Item, Item> PBT_PLATE =
            ITEMS.register("pbt_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PBT_ROD =
            ITEMS.register("pbt_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PBT_BALL =
            ITEMS.register("pbt_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PBT_NUGGET =
            ITEMS.register("pbt_nugget", () -> new Item(new Item.Properties()));
    /**
     * The pps group lists only four shapes here, while its pps_fiber holder is declared near the
     * end of the class. Declaration position does not affect the id or whether the entry is
     * registered.
     */
    public static final DeferredHolder<Item, Item> PPS_PLATE =
            ITEMS.register("pps_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PPS_ROD =
            ITEMS.register("pps_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PPS_BALL =
            ITEMS.register("pps_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PPS_NUGGET =
            ITEMS.register("pps_nugget", () -> new Item(new Item.Properties()));

    /**
     * The pvac paths start with the same three letters as the pva group below. Ids are exact
     * strings, so pvac_plate and pva_plate are separate entries.
     */
    public static final DeferredHolder<Item, Item> PVAC_PLATE =
            ITEMS.register("pvac_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PVAC_ROD =
            ITEMS.register("pvac_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PVAC_BALL =
            ITEMS.register("pvac_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PVAC_NUGGET =
            ITEMS.register("pvac_nugget", () -> new Item(new Item.Properties()));
    /**
     * The pva group has five entries, fiber included.
     */
    public static final DeferredHolder<Item, Item> PVA_PLATE =
            ITEMS.register("pva_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PVA_ROD =
            ITEMS.register("pva_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PVA_FIBER =
            ITEMS.register("pva_fiber", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PVA_BALL =
            ITEMS.register("pva_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PVA_NUGGET =
            ITEMS.register("pva_nugget", () -> new Item(new Item.Properties()));
    /**
     * The pan group has five entries including pan_fiber, and ends the block that begins with
     * pvac.
     */
    public static final DeferredHolder<Item, Item> PAN_PLATE =
            ITEMS.register("pan_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PAN_ROD =
            ITEMS.register("pan_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PAN_FIBER =
            ITEMS.register("pan_fiber", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PAN_BALL =
            ITEMS.register("pan_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PAN_NUGGET =
            ITEMS.register("pan_nugget", () -> new Item(new Item.Properties()));

    /**
     * The kevlar group has five entries including kevlar_fiber, and opens a block of groups with
     * no separating blank lines.
     */
    public static final DeferredHolder<Item, Item> KEVLAR_PLATE =
            ITEMS.register("kevlar_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> KEVLAR_ROD =
            ITEMS.register("kevlar_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> KEVLAR_FIBER =
            ITEMS.register("kevlar_fiber", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> KEVLAR_BALL =
            ITEMS.register("kevlar_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> KEVLAR_NUGGET =
            ITEMS.register("kevlar_nugget", () -> new Item(new Item.Properties()));
    /**
     * The pi group declares four shapes here, and its fiber is the pi_fiber holder declared near
     * the end of the class.
     */
    public static final DeferredHolder<Item, Item> PI_PLATE =
            ITEMS.register("pi_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PI_ROD =
            ITEMS.register("pi_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PI_BALL =
            ITEMS.register("pi_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PI_NUGGET =
            ITEMS.register("pi_nugget", () -> new Item(new Item.Properties()));
    /**
     * The pbo group declares four shapes here, and its pbo_fiber holder sits at the end of the
     * class with the other late fiber entries.
     */
    public static final DeferredHolder<Item, Item> PBO_PLATE =
            ITEMS.register("pbo_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PBO_ROD =
            ITEMS.register("pbo_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PBO_BALL =
            ITEMS.register("pbo_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PBO_NUGGET =
            ITEMS.register("pbo_nugget", () -> new Item(new Item.Properties()));
    /**
     * The pla group has four shapes and no fiber.
     */
    public static final DeferredHolder<Item, Item> PLA_PLATE =
            ITEMS.register("pla_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PLA_ROD =
            ITEMS.register("pla_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PLA_BALL =
            ITEMS.register("pla_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PLA_NUGGET =
            ITEMS.register("pla_nugget", () -> new Item(new Item.Properties()));
    /**
     * The longest plain material prefix in the file, polyalginic_acid, follows the same four-shape
     * layout and closes the block that begins with kevlar.
     */
    public static final DeferredHolder<Item, Item> POLYALGINIC_ACID_PLATE =
            ITEMS.register("polyalginic_acid_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> POLYALGINIC_ACID_ROD =
            ITEMS.register("polyalginic_acid_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> POLYALGINIC_ACID_BALL =
            ITEMS.register("polyalginic_acid_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> POLYALGINIC_ACID_NUGGET =
            ITEMS.register("polyalginic_acid_nugget", () -> new Item(new Item.Properties()));

    /**
     * Each rubber below is registered twice, once with black and once with white between the
     * material and the shape. That gives eight holders per rubber, for example
     * butadiene_rubber_black_plate and butadiene_rubber_white_plate.
     */
    public static final DeferredHolder<Item, Item> BUTADIENE_RUBBER_BLACK_PLATE =
            ITEMS.register("butadiene_rubber_black_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> BUTADIENE_RUBBER_BLACK_ROD =
            ITEMS.register("butadiene_rubber_black_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> BUTADIENE_RUBBER_BLACK_BALL =
            ITEMS.register("butadiene_rubber_black_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> BUTADIENE_RUBBER_BLACK_NUGGET =
            ITEMS.register("butadiene_rubber_black_nugget", () -> new Item(new Item.Properties()));

    /**
     * The white set for butadiene rubber repeats the same four shapes. Only the colour word in the
     * path separates it from the black set above.
     */
    public static final DeferredHolder<Item, Item> BUTADIENE_RUBBER_WHITE_PLATE =
            ITEMS.register("butadiene_rubber_white_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> BUTADIENE_RUBBER_WHITE_ROD =
            ITEMS.register("butadiene_rubber_white_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> BUTADIENE_RUBBER_WHITE_BALL =
            ITEMS.register("butadiene_rubber_white_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> BUTADIENE_RUBBER_WHITE_NUGGET =
            ITEMS.register("butadiene_rubber_white_nugget", () -> new Item(new Item.Properties()));

    /**
     * The natural rubber black set has four shapes, built the same way as the butadiene entries.
     */
    public static final DeferredHolder<Item, Item> NATURAL_RUBBER_BLACK_PLATE =
            ITEMS.register("natural_rubber_black_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> NATURAL_RUBBER_BLACK_ROD =
            ITEMS.register("natural_rubber_black_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> NATURAL_RUBBER_BLACK_BALL =
            ITEMS.register("natural_rubber_black_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> NATURAL_RUBBER_BLACK_NUGGET =
            ITEMS.register("natural_rubber_black_nugget", () -> new Item(new Item.Properties()));

    /**
     * The natural rubber white set has four shapes and completes the eight natural rubber holders.
     */
    public static final DeferredHolder<Item, Item> NATURAL_RUBBER_WHITE_PLATE =
            ITEMS.register("natural_rubber_white_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> NATURAL_RUBBER_WHITE_ROD =
            ITEMS.register("natural_rubber_white_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> NATURAL_RUBBER_WHITE_BALL =
            ITEMS.register("natural_rubber_white_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> NATURAL_RUBBER_WHITE_NUGGET =
            ITEMS.register("natural_rubber_white_nugget", () -> new Item(new Item.Properties()));

    /**
     * The isoprene rubber black set has four shapes.
     */
    public static final DeferredHolder<Item, Item> ISOPRENE_RUBBER_BLACK_PLATE =
            ITEMS.register("isoprene_rubber_black_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> ISOPRENE_RUBBER_BLACK_ROD =
            ITEMS.register("isoprene_rubber_black_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> ISOPRENE_RUBBER_BLACK_BALL =
            ITEMS.register("isoprene_rubber_black_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> ISOPRENE_RUBBER_BLACK_NUGGET =
            ITEMS.register("isoprene_rubber_black_nugget", () -> new Item(new Item.Properties()));

    /**
     * The isoprene rubber white set has four shapes.
     */
    public static final DeferredHolder<Item, Item> ISOPRENE_RUBBER_WHITE_PLATE =
            ITEMS.register("isoprene_rubber_white_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> ISOPRENE_RUBBER_WHITE_ROD =
            ITEMS.register("isoprene_rubber_white_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> ISOPRENE_RUBBER_WHITE_BALL =
            ITEMS.register("isoprene_rubber_white_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> ISOPRENE_RUBBER_WHITE_NUGGET =
            ITEMS.register("isoprene_rubber_white_nugget", () -> new Item(new Item.Properties()));

    /**
     * The butyl rubber black set has four shapes.
     */
    public static final DeferredHolder<Item, Item> BUTYL_RUBBER_BLACK_PLATE =
            ITEMS.register("butyl_rubber_black_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> BUTYL_RUBBER_BLACK_ROD =
            ITEMS.register("butyl_rubber_black_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> BUTYL_RUBBER_BLACK_BALL =
            ITEMS.register("butyl_rubber_black_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> BUTYL_RUBBER_BLACK_NUGGET =
            ITEMS.register("butyl_rubber_black_nugget", () -> new Item(new Item.Properties()));

    /**
     * The butyl rubber white set has four shapes.
     */
    public static final DeferredHolder<Item, Item> BUTYL_RUBBER_WHITE_PLATE =
            ITEMS.register("butyl_rubber_white_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> BUTYL_RUBBER_WHITE_ROD =
            ITEMS.register("butyl_rubber_white_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> BUTYL_RUBBER_WHITE_BALL =
            ITEMS.register("butyl_rubber_white_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> BUTYL_RUBBER_WHITE_NUGGET =
            ITEMS.register("butyl_rubber_white_nugget", () -> new Item(new Item.Properties()));

    /**
     * The solution_sbr prefix is distinct from the emulsion_sbr prefix further down. The two
     * families share the sbr part, but their full ids never collide.
     */
    public static final DeferredHolder<Item, Item> SOLUTION_SBR_BLACK_PLATE =
            ITEMS.register("solution_sbr_black_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> SOLUTION_SBR_BLACK_ROD =
            ITEMS.register("solution_sbr_black_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> SOLUTION_SBR_BLACK_BALL =
            ITEMS.register("solution_sbr_black_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> SOLUTION_SBR_BLACK_NUGGET =
            ITEMS.register("solution_sbr_black_nugget", () -> new Item(new Item.Properties()));

    /**
     * The solution_sbr white set has four shapes.
     */
    public static final DeferredHolder<Item, Item> SOLUTION_SBR_WHITE_PLATE =
            ITEMS.register("solution_sbr_white_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> SOLUTION_SBR_WHITE_ROD =
            ITEMS.register("solution_sbr_white_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> SOLUTION_SBR_WHITE_BALL =
            ITEMS.register("solution_sbr_white_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> SOLUTION_SBR_WHITE_NUGGET =
            ITEMS.register("solution_sbr_white_nugget", () -> new Item(new Item.Properties()));

    /**
     * The epr black set has four shapes, and the epdm groups that follow begin with the same
     * letters yet remain separate ids.
     */
    public static final DeferredHolder<Item, Item> EPR_BLACK_PLATE =
            ITEMS.register("epr_black_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EPR_BLACK_ROD =
            ITEMS.register("epr_black_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EPR_BLACK_BALL =
            ITEMS.register("epr_black_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EPR_BLACK_NUGGET =
            ITEMS.register("epr_black_nugget", () -> new Item(new Item.Properties()));

    /**
     * The epr white set has four shapes.
     */
    public static final DeferredHolder<Item, Item> EPR_WHITE_PLATE =
            ITEMS.register("epr_white_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EPR_WHITE_ROD =
            ITEMS.register("epr_white_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EPR_WHITE_BALL =
            ITEMS.register("epr_white_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EPR_WHITE_NUGGET =
            ITEMS.register("epr_white_nugget", () -> new Item(new Item.Properties()));

    /**
     * The epdm black set has four shapes.
     */
    public static final DeferredHolder<Item, Item> EPDM_BLACK_PLATE =
            ITEMS.register("epdm_black_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EPDM_BLACK_ROD =
            ITEMS.register("epdm_black_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EPDM_BLACK_BALL =
            ITEMS.register("epdm_black_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EPDM_BLACK_NUGGET =
            ITEMS.register("epdm_black_nugget", () -> new Item(new Item.Properties()));

    /**
     * The epdm white set has four shapes.
     */
    public static final DeferredHolder<Item, Item> EPDM_WHITE_PLATE =
            ITEMS.register("epdm_white_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EPDM_WHITE_ROD =
            ITEMS.register("epdm_white_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EPDM_WHITE_BALL =
            ITEMS.register("epdm_white_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EPDM_WHITE_NUGGET =
            ITEMS.register("epdm_white_nugget", () -> new Item(new Item.Properties()));

    /**
     * The emulsion_sbr black set has four shapes and mirrors the solution_sbr entries with a
     * different first word.
     */
    public static final DeferredHolder<Item, Item> EMULSION_SBR_BLACK_PLATE =
            ITEMS.register("emulsion_sbr_black_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EMULSION_SBR_BLACK_ROD =
            ITEMS.register("emulsion_sbr_black_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EMULSION_SBR_BLACK_BALL =
            ITEMS.register("emulsion_sbr_black_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EMULSION_SBR_BLACK_NUGGET =
            ITEMS.register("emulsion_sbr_black_nugget", () -> new Item(new Item.Properties()));

    /**
     * The emulsion_sbr white set has four shapes.
     */
    public static final DeferredHolder<Item, Item> EMULSION_SBR_WHITE_PLATE =
            ITEMS.register("emulsion_sbr_white_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EMULSION_SBR_WHITE_ROD =
            ITEMS.register("emulsion_sbr_white_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EMULSION_SBR_WHITE_BALL =
            ITEMS.register("emulsion_sbr_white_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EMULSION_SBR_WHITE_NUGGET =
            ITEMS.register("emulsion_sbr_white_nugget", () -> new Item(new Item.Properties()));

    /**
     * The nbr black set has four shapes.
     */
    public static final DeferredHolder<Item, Item> NBR_BLACK_PLATE =
            ITEMS.register("nbr_black_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> NBR_BLACK_ROD =
            ITEMS.register("nbr_black_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> NBR_BLACK_BALL =
            ITEMS.register("nbr_black_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> NBR_BLACK_NUGGET =
            ITEMS.register("nbr_black_nugget", () -> new Item(new Item.Properties()));

    /**
     * The nbr white set has four shapes and is the last colour-split group in the class.
     */
    public static final DeferredHolder<Item, Item> NBR_WHITE_PLATE =
            ITEMS.register("nbr_white_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> NBR_WHITE_ROD =
            ITEMS.register("nbr_white_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> NBR_WHITE_BALL =
            ITEMS.register("nbr_white_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> NBR_WHITE_NUGGET =
            ITEMS.register("nbr_white_nugget", () -> new Item(new Item.Properties()));

    /**
     * Silicone rubber gets a single four-shape set with no black or white word in its paths,
     * unlike the rubbers above.
     */
    public static final DeferredHolder<Item, Item> SILICONE_RUBBER_PLATE =
            ITEMS.register("silicone_rubber_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> SILICONE_RUBBER_ROD =
            ITEMS.register("silicone_rubber_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> SILICONE_RUBBER_BALL =
            ITEMS.register("silicone_rubber_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> SILICONE_RUBBER_NUGGET =
            ITEMS.register("silicone_rubber_nugget", () -> new Item(new Item.Properties()));
    /**
     * The pms group has four shapes and sits in a block with phost and pbi that has no separating
     * blank lines.
     */
    public static final DeferredHolder<Item, Item> PMS_PLATE =
            ITEMS.register("pms_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PMS_ROD =
            ITEMS.register("pms_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PMS_BALL =
            ITEMS.register("pms_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PMS_NUGGET =
            ITEMS.register("pms_nugget", () -> new Item(new Item.Properties()));
    /**
     * The phost group has four shapes.
     */
    public static final DeferredHolder<Item, Item> PHOST_PLATE =
            ITEMS.register("phost_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PHOST_ROD =
            ITEMS.register("phost_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PHOST_BALL =
            ITEMS.register("phost_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PHOST_NUGGET =
            ITEMS.register("phost_nugget", () -> new Item(new Item.Properties()));
    /**
     * The pbi group declares four shapes here, and its pbi_fiber holder follows a few lines below.
     */
    public static final DeferredHolder<Item, Item> PBI_PLATE =
            ITEMS.register("pbi_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PBI_ROD =
            ITEMS.register("pbi_rod", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PBI_BALL =
            ITEMS.register("pbi_ball", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PBI_NUGGET =
            ITEMS.register("pbi_nugget", () -> new Item(new Item.Properties()));
    /**
     * These four fiber holders belong to material groups declared earlier: pbo, pi, pps and pbi.
     * They are registered like every other field and only appear later in insertion order. Search
     * by path rather than by group position when looking for every shape of a material.
     */
    public static final DeferredHolder<Item, Item> PBO_FIBER =
            ITEMS.register("pbo_fiber", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PI_FIBER =
            ITEMS.register("pi_fiber", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PPS_FIBER =
            ITEMS.register("pps_fiber", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> PBI_FIBER =
            ITEMS.register("pbi_fiber", () -> new Item(new Item.Properties()));

    /**
     * Must be called once during mod construction with the mod event bus, before that bus fires
     * the item registry event; otherwise the queued suppliers never run and every holder stays
     * unbound. Passing the bus a second time throws. Calling this method also forces class
     * loading, so all field initialisers above have already queued their entries by the time this
     * body runs.
     */
    public static void register(IEventBus eventBus) {
        // Subscribes ITEMS to the bus so that, when the item RegisterEvent fires, it calls each
        // queued supplier in insertion order and binds the matching holder.
        ITEMS.register(eventBus);
    }
}
