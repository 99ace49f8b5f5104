/*
 * Defines a fixed catalogue of materials, each bundling a lowercase string id, an int colour, two
 * boolean flags and an optional texture string. Each constant picks one of four constructors, and
 * the shorter ones chain into the five-argument one, filling fluid and chemical with true and the
 * texture with null. That lets most entries give only an id and a colour. Callers read the data
 * through plain accessors and can derive a bucket id by appending a fixed suffix to the id. All
 * fields are final and set once when the enum class initialises, so every constant is a shared,
 * unchanging singleton.
 */
package net.briroza.skina.goldentweaks.content.reactors;

/**
 * Declaration order fixes each constant's ordinal() and the order values() returns. Inserting or
 * moving an entry shifts the ordinal of every constant after it, while appending before the last
 * entry keeps earlier ordinals stable.
 */
public enum GTReactorMaterial {
    /**
     * Two-argument entries like this one take the defaults: hasFluid and hasChemical both true,
     * chemicalTexture null. Each id is the lowercase form of the constant name, so BENZENE gives
     * "benzene".
     */
    BENZENE("benzene", 0x111111),
    PHENOL("phenol", 0x281605),
    IODINE("iodine", 0xA016A2),
    BROMINE("bromine", 0xA14507),
    P_DIBROMOBENZENE("p_dibromobenzene", 0x684833),
    IODOBENZENE("iodobenzene", 0xE383F8),
    BUTANE("butane", 0xF17E32),
    BUTYLLITHIUM("butyllithium", 0xF5EAE3),
    WINE("wine", 0xB2B2B2),
    METHANOL("methanol", 0x927958),
    ACETIC_ACID("acetic_acid", 0xF2D49F),
    BUTANEDIOL("butanediol", 0xF2B79F),
    ETHYLENE_GLYCOL("ethylene_glycol", 0x7FDDD1),
    TETRAHYDROFURAN("tetrahydrofuran", 0xC1ECCD),
    DIOXANE("dioxane", 0xC1CCEC),
    /**
     * The third argument only turns off the fluid flag. ETHANOL still reports hasChemical true and
     * a null texture, because the three-argument constructor fills those in.
     */
    ETHANOL("ethanol", 0x9DEDE3, false),
    METHANE("methane", 0x8CA955, false),
    IODOMETHANE("iodomethane", 0x8038C3),
    CRACKED_LIGHT_OIL("cracked_light_oil", 0xF2B26D),
    CRACKED_HEAVY_OIL("cracked_heavy_oil", 0xC71419),
    BENT_MOLECULE_3_DIBROMO_DIOL("bent_molecule_3_dibromo_diol", 0x574C44),
    BENT_MOLECULE_7_DIBROMO_DIOL("bent_molecule_7_dibromo_diol", 0xFCF09F),
    /**
     * With true, false the material keeps its fluid but reports hasChemical false. Only this entry
     * and three other solution entries further down pass false in this position.
     */
    P_BROMOBIPHENOL_METHANOL_SOLUTION("p_bromobiphenol_methanol_solution", 0xC7B240, true, false),
    BENT_MOLECULE_2_METHOXY_METHANOL_SOLUTION("bent_molecule_2_methoxy_methanol_solution", 0x250202, true, false),
    ETHYL_ACETATE("ethyl_acetate", 0xBA9CDB),
    BENT_MOLECULE_7_DIBROMO_REACTION_SOLUTION("bent_molecule_7_dibromo_reaction_solution", 0xF1F4A8, true, false),
    SODIUM_ACETATE("sodium_acetate", 0xAB9DB4),
    TETRAHYDROFURAN_WATER_SOLUTION("tetrahydrofuran_water_solution", 0x79F9FE, true, false),
    ETHYLENE_OXIDE("ethylene_oxide", 0x79FE88),
    POTASSIUM("potassium", 0xACACAC),
    ROCK_SALT_WATER("rock_salt_water", 0xC6DCC9),
    POTASSIUM_HYDROXIDE("potassium_hydroxide", 0xDAE0E2),
    SODIUM_HYDROXIDE("sodium_hydroxide", 0xDAE8EE),
    POTASSIUM_ACETATE("potassium_acetate", 0xB49DB4),
    BORIC_ACID("boric_acid", 0x890CB8),
    PHOSPHORIC_ACID("phosphoric_acid", 0xD2DD1D),
    FLUOROBORIC_ACID("fluoroboric_acid", 0x3C4B0F),
    BROMOBUTANE("bromobutane", 0x814913),
    BIS_PINACOLATO_DIBORON("bis_pinacolato_diboron", 0xB9B5CA),
    TETRABUTYLAMMONIUM_BROMIDE("tetrabutylammonium_bromide", 0xDBA5DC),
    /**
     * NOBLE_GAS is a separate constant from the individual gases listed at the end, with its own
     * id and colour; nothing here links them.
     */
    NOBLE_GAS("noble_gas", 0xEAF0DB),
    NITROGEN("nitrogen", 0xFF849E, false),
    AMMONIA("ammonia", 0xC4C2C2),
    NITRIC_ACID("nitric_acid", 0xF7FC64),
    AQUA_REGIA("aqua_regia", 0xFCC864),
    /**
     * Passing true, true spells out the same values the two-argument constructor supplies. This
     * entry therefore behaves exactly like CONCENTRATED_PALLADIUM_NIOBIUM, which omits the flags.
     */
    CONCENTRATED_PLATINUM("concentrated_platinum", 0xE2E2C2, true, true),
    CONCENTRATED_PALLADIUM("concentrated_palladium", 0xAEAEA2, true, true),
    CONCENTRATED_IRIDIUM_OSMIUM("concentrated_iridium_osmium", 0x279CC3, true, true),
    CONCENTRATED_IRIDIUM("concentrated_iridium", 0xC6F3EF, true, true),
    CONCENTRATED_PALLADIUM_NIOBIUM("concentrated_palladium_niobium", 0x8E9AA6),
    CONCENTRATED_NIOBIUM("concentrated_niobium", 0xB5B9C1),
    CONCENTRATED_OSMIUM("concentrated_osmium", 0xA8D8E8),
    STANNOUS_CHLORIDE("stannous_chloride", 0xD0D7D2),
    TETRACHLOROSTANNATE_II_ACID("tetrachlorostannate_ii_acid", 0xC3C8C5),
    CARBON_DIOXIDE("carbon_dioxide", 0x868887),
    ARGON("argon", 0xD958D7),
    /**
     * Only the five-argument form sets a texture. These three entries pair fluid false with
     * chemical true and a colon-separated texture string, and all use 0xFFFFFF as their colour.
     */
    GASEOUS_CRYSTAL("gaseous_crystal", 0xFFFFFF, false, true, "goldentweaks:chemical/gaseous_crystal"),
    MIDNIGHT_GAS("midnight_gas", 0xFFFFFF, false, true, "goldentweaks:chemical/midnight_gas"),
    DRAGONROT_BIOGAS("dragonrot_biogas", 0xFFFFFF, false, true, "goldentweaks:chemical/dragonrot_biogas"),
    LDPE("ldpe", 0xE0E0E0),
    HDPE("hdpe", 0xE0FFFE),
    TRIETHYLALUMINIUM("triethylaluminium", 0xB59F51),
    /**
     * Like ETHANOL, this passes only the fluid flag as false, so hasChemical stays true.
     */
    TITANIUM_TETRACHLORIDE("titanium_tetrachloride", 0x747474, false),
    ZIEGLER_NATTA_CATALYST("ziegler_natta_catalyst", 0xAD179D),
    BUTANOL("butanol", 0xF5B6B6),
    LLDPE("lldpe", 0xF4E8D1),
    BUTENE("butene", 0xC78362),
    UHMWPE("uhmwpe", 0xFDE10B),
    CRACKED_REFINED_OIL("cracked_refined_oil", 0xFD9C0B),
    PROPYLENE("propylene", 0xE9B1EB),
    HEXANE("hexane", 0xCCB1EB),
    IPP("ipp", 0xBFAAF8),
    SPP("spp", 0xAB93EE),
    RCPP("rcpp", 0x7959D1),
    COAL_TAR("coal_tar", 0x090909),
    CRACKED_COAL_TAR("cracked_coal_tar", 0x393939),
    CYCLOPENTADIENE("cyclopentadiene", 0x2AA9DE),
    BENZENE_HOMOLOGS("benzene_homologs", 0x020404),
    TOLUENE("toluene", 0x532506),
    P_XYLENE("p_xylene", 0x135306),
    M_XYLENE("m_xylene", 0x2A8F16),
    O_XYLENE("o_xylene", 0x5AC046),
    CONCENTRATED_ZIRCONIUM("concentrated_zirconium", 0x8B7F93),
    ZIRCONIUM_TETRACHLORIDE("zirconium_tetrachloride", 0xF9FBCB),
    ZIRCONOCENE_DICHLORIDE("zirconocene_dichloride", 0xC1C46F),
    ALUMINUM_TRICHLORIDE("aluminum_trichloride", 0xACE9D4),
    TRIMETHYLALUMINUM("trimethylaluminum", 0x9A9D9C),
    METHYLALUMINOXANE("methylaluminoxane", 0x9DB8AF),
    VINYL_CHLORIDE("vinyl_chloride", 0x7BC9BB),
    PVC("pvc", 0x7AF6E0),
    ETHYLBENZENE("ethylbenzene", 0x2D4B08),
    STYRENE("styrene", 0xA1DC59),
    POLYSTYRENE("polystyrene", 0xBEF67A),
    KA_OIL("ka_oil", 0x56BA58),
    CYCLOHEXANONE("cyclohexanone", 0x618F91),
    CYCLOHEXANOL("cyclohexanol", 0x6DA5A7),
    COCONUT_OIL("coconut_oil", 0xD3F1F2),
    LAURIC_ACID("lauric_acid", 0x2FF8FF),
    CHLORODIFLUOROMETHANE("chlorodifluoromethane", 0x820DA8),
    TETRAFLUOROETHYLENE("tetrafluoroethylene", 0x7E7E7E),
    CHLOROFORM("chloroform", 0x470E95),
    ACRYLONITRILE("acrylonitrile", 0x0E9544),
    ACETONITRILE("acetonitrile", 0x80A78F),
    ADIPONITRILE("adiponitrile", 0x57BD80),
    NITRIC_OXIDE("nitric_oxide", 0xB7F1FB),
    BISPHENOL_A("bisphenol_a", 0xD5D74C),
    BISPHENOL_A_SODIUM_SALT_SOLUTION("bisphenol_a_sodium_salt_solution", 0xE7E8AC),
    PHOSGENE("phosgene", 0xF7F7F7),
    PC("pc", 0xD9EEA0),
    DICHLORODIPHENYL_SULFONE("dichlorodiphenyl_sulfone", 0xE1DFBA),
    PSU("psu", 0xA4DC68),
    ABS("abs", 0x48D9AE),
    FORMALDEHYDE("formaldehyde", 0xAE94EF),
    ACETIC_ANHYDRIDE("acetic_anhydride", 0xECEBCA),
    POM("pom", 0xE066FA),
    /**
     * A Java identifier cannot begin with a digit, so constants whose id starts with a number get
     * a C_ prefix. The prefix is not part of the id: C_26_XYLENOL has the id "26_xylenol".
     */
    C_26_XYLENOL("26_xylenol", 0x49463B),
    PPO_PPE("ppo_ppe", 0x92750F),
    SPS("sps", 0xA19C8B),
    PHENOLIC_RESIN("phenolic_resin", 0x046A39) ,
    EPICHLOROHYDRIN("epichlorohydrin", 0x63320D),
    EPOXY_RESIN("epoxy_resin", 0xDAB60C),
    DINITROTOLUENE("dinitrotoluene", 0xA48803),
    TOLUENEDIAMINE("toluenediamine", 0x7CD2A9),
    GLYCEROL("glycerol", 0x93D67F),
    DICHLOROPROPANOL("dichloropropanol", 0xE8AC94),
    PROPYLENE_OXIDE("propylene_oxide", 0xE8CD94),
    POLYETHER_POLYOL("polyether_polyol", 0xC2E894),
    TOLUENE_DIISOCYANATE("toluene_diisocyanate", 0xC57562),
    DIBUTYLTIN_DILAURATE("dibutyltin_dilaurate", 0xFBF3BC),
    PU("pu", 0xFF00F6),
    SULFONYL_CHLORIDE("sulfonyl_chloride", 0xD7A85E),
    CHLOROBENZENE("chlorobenzene", 0x2A0A03),
    DICHLOROBENZOPHENONE("dichlorobenzophenone", 0x9E9998),
    PHTHALIC_ANHYDRIDE("phthalic_anhydride", 0x93A65E),
    C_2_ETHYLANTHRAQUINONE("2_ethylanthraquinone", 0xD2E798),
    HYDROGEN_PEROXIDE("hydrogen_peroxide", 0xC1F8F5),
    HYDROQUINONE("hydroquinone", 0xD0F8C1),
    FLUOROBENZENE("fluorobenzene", 0x56AEE6),
    C_4_FLUOROBENZOYL_CHLORIDE("4_fluorobenzoyl_chloride", 0x89CEFA),
    C_4_4_DIFLUOROBENZOPHENONE("4_4_difluorobenzophenone", 0xD2E1EB),
    DIPHENYL_SULFONE("diphenyl_sulfone", 0xF6E876),
    HYDROQUINONE_SODIUM_SALT_SOLUTION("hydroquinone_sodium_salt_solution", 0x963A1D),
    NITROBENZENE("nitrobenzene", 0xD4D602),
    ANILINE("aniline", 0x62632B),
    BENZENEDIAZONIUM_SALT_SOLUTION("benzenediazonium_salt_solution", 0xD7D86E),
    CYCLOHEXANE("cyclohexane", 0xDCDCDC),
    ADIPIC_ACID("adipic_acid", 0xD1EEBF),
    HEXAMETHYLENEDIAMINE("hexamethylenediamine",0x79A45F),
    HYDROXYLAMINE("hydroxylamine", 0xB2BCAC),
    NITROGEN_DIOXIDE("nitrogen_dioxide", 0x4CE2EB),
    CYCLOHEXANONE_OXIME("cyclohexanone_oxime", 0xEB4C4D),
    CARBON_MONOXIDE("carbon_monoxide", 0x8D8D8D),
    BUTADIENE("butadiene", 0xF07410),
    PC_ABS_ALLOY("pc_abs_alloy", 0xE2618F),
    HIPS("hips",0xDFBAC7),
    PPE_HIPS_ALLOY("ppe_hips_alloy",0xF83556),
    BUTADIENE_EMULSION("butadiene_emulsion",0xA4B4B7),
    PTFE("ptfe",0x494949),
    ALLYL_CHLORIDE("allyl_chloride",0x744CA6),
    HYPOCHLOROUS_ACID("hypochlorous_acid", 0xCE937C),
    SODIUM_HYPOCHLORITE("sodium_hypochlorite", 0xEFD9D1),
    CHLORAMINE("chloramine", 0x104323),
    HYDRAZINE("hydrazine", 0x99C4A9),
    MIXED_ACID("mixed_acid", 0xE5DCAD),
    CHLOROBUTANE("chlorobutane", 0x13333E),
    TIN_TETRACHLORIDE("tin_tetrachloride", 0xEEEDE7),
    DIBUTYLTIN_DICHLORIDE("dibutyltin_dichloride", 0xF8ECC3),
    C_4_FLUOROTOLUENE("4_fluorotoluene", 0x102933),
    C_2_ETHYLANTHRAHYDROQUINONE("2_ethylanthrahydroquinone", 0x91C423),
    NYLON_66("nylon_66", 0x38F82F),
    CAPROLACTAM("caprolactam", 0x6AC278),
    AMINOCAPROIC_ACID("aminocaproic_acid", 0x538B5D),
    NYLON_6("nylon_6", 0x79F88E),
    ACETONE("acetone", 0xAEAEAE),
    DIBUTYLTIN_OXIDE("dibutyltin_oxide", 0xA4DDEB),
    CHROMIUM_TRIOXIDE("chromium_trioxide", 0x46030C),
    POTASSIUM_DICHROMATE("potassium_dichromate", 0xE76031),
    PHTHALIC_ACID("phthalic_acid", 0x22A26A),
    TEREPHTHALIC_ACID("terephthalic_acid",0x10804F),
    ISOPHTHALIC_ACID("isophthalic_acid", 0x046139),
    PEEK("peek", 0x382422),
    PHENYLHYDRAZINE("phenylhydrazine",0x70CDAD),
    DIAZAPHTHALENONE("diazaphthalenone",0xCBEEE2),
    DIAZAPHTHALENONE_BIPHENOL("diazaphthalenone_biphenol",0xBAC8C3),
    PPESK("ppesk",0xF8F5DA),
    CONCENTRATED_CHROMIUM("concentrated_chromium", 0xF8DAF8),
    /**
     * CARBON and FLUORINE are the last of the fluid-false entries declared through the
     * three-argument constructor.
     */
    CARBON("carbon", 0x868686, false),
    FLUORINE("fluorine", 0xD9F56B, false),
    STEARIC_ACID("stearic_acid", 0xE2F69E),
    MERCAPTOBENZOTHIAZOLE("mercaptobenzothiazole", 0x566915),
    N_CYCLOHEXYL_2_BENZOTHIAZOLE_SULFENAMIDE("n_cyclohexyl_2_benzothiazole_sulfenamide", 0x7C7815),
    MULTI_CARBON_MIXTURE("multi_carbon_mixture", 0x2D323F),
    CYCLOHEXYLAMINE("cyclohexylamine", 0x578072),
    BUTYL_RUBBER_MONOMER_MIX("butyl_rubber_monomer_mix", 0xC4E1D7),
    RAW_BUTYL_RUBBER("raw_butyl_rubber", 0xAFE9D5),
    VINYL_ACETATE("vinyl_acetate", 0xE9D2AF),
    P_DICHLOROBENZENE("p_dichlorobenzene", 0x1A1816),
    P_NITROCHLOROBENZENE("p_nitrochlorobenzene", 0x3B3820),
    P_NITROANILINE("p_nitroaniline", 0x333B20),
    P_PHENYLENEDIAMINE("p_phenylenediamine", 0x769A20),
    METHYLAMINE("methylamine",0x99B752),
    GAMMA_BUTYROLACTONE("gamma_butyrolactone", 0x5CB492),
    N_METHYLPYRROLIDONE("n_methylpyrrolidone", 0x59E9B1),
    RESORCINOL("resorcinol", 0x321F0B),
    C_4_6_DINITROSORESORCINOL("4_6_dinitrosoresorcinol", 0x504D1B),
    C_4_6_DIAMINORESORCINOL("4_6_diaminoresorcinol", 0x6A491F),
    DURENE("durene", 0x331D05),
    PYROMELLITIC_ACID("pyromellitic_acid", 0x193305),
    PYROMELLITIC_DIANHYDRIDE("pyromellitic_dianhydride", 0x717419),
    C_4_4_DINITRODIPHENYL_ETHER("4_4_dinitrodiphenyl_ether", 0x8C913C),
    C_4_4_DIAMINODIPHENYL_ETHER("4_4_diaminodiphenyl_ether", 0x6A913C),
    NAPHTHALENE("naphthalene", 0xE0D9AB),
    C_2_NAPHTHALENESULFONIC_ACID("2_naphthalenesulfonic_acid", 0xE4D782),
    C_2_NAPHTHYLAMINE("2_naphthylamine", 0xAEE482),
    N_PHENYL_2_NAPHTHYLAMINE("n_phenyl_2_naphthylamine", 0x6EB932),
    ISOPRENE("isoprene",0xA132B9),
    BENZENESULFONIC_ACID("benzenesulfonic_acid", 0x947004),
    M_BENZENEDISULFONIC_ACID("m_benzenedisulfonic_acid", 0xB59021),
    NORBORNENE("norbornene",0xD9B852),
    CARBON_DISULFIDE("carbon_disulfide",0xEBEE14),
    HYDROGEN_SULFIDE("hydrogen_sulfide",0xEE8A14),
    LACTIC_ACID("lactic_acid",0xBBE153),
    ALGINIC_ACID("alginic_acid",0x549325),
    P_NITROPHENOL("p_nitrophenol",0x6A650D),
    RAW_BUTADIENE_RUBBER("raw_butadiene_rubber",0xCECBA0),
    RAW_ISOPRENE_RUBBER("raw_isoprene_rubber", 0xE8D5B5),
    RAW_SOLUTION_SBR("raw_solution_sbr", 0xB7E8B5),
    RAW_EPR("raw_epr",0xB7B5E8),
    RAW_EPDM("raw_epdm",0x9794D4),
    RAW_EMULSION_SBR("raw_emulsion_sbr",0x80D563),
    RAW_NBR("raw_nbr",0x63D5A6),
    RAW_NATURAL_RUBBER("raw_natural_rubber",0xF3E9C0),
    SBR_MONOMER_MIX("sbr_monomer_mix",0xB5D96F),
    SBR_MONOMER_TOLUENE_SOLUTION("sbr_monomer_toluene_solution",0x092C05),
    SBR_MONOMER_HEXANE_SOLUTION("sbr_monomer_hexane_solution",0x50D942),
    SBR_MONOMER_CYCLOHEXANE_SOLUTION("sbr_monomer_cyclohexane_solution",0x70B469),
    EPR_MONOMER_MIX("epr_monomer_mix",0x8989D6),
    EPR_MONOMER_TOLUENE_SOLUTION("epr_monomer_toluene_solution",0x03032E),
    EPR_MONOMER_HEXANE_SOLUTION("epr_monomer_hexane_solution",0x3838D1),
    EPR_MONOMER_CYCLOHEXANE_SOLUTION("epr_monomer_cyclohexane_solution",0x7272DF),
    EPDM_MONOMER_MIX("epdm_monomer_mix",0x9D91E8),
    EPDM_MONOMER_TOLUENE_SOLUTION("epdm_monomer_toluene_solution",0x0A052D),
    EPDM_MONOMER_HEXANE_SOLUTION("epdm_monomer_hexane_solution",0x3421A7),
    EPDM_MONOMER_CYCLOHEXANE_SOLUTION("epdm_monomer_cyclohexane_solution",0x6752E5),
    NBR_MONOMER_MIX("nbr_monomer_mix",0x5DC1CA),
    NBR_LATEX("nbr_latex",0x32ABB6),
    SBR_LATEX("sbr_latex",0x90B941),
    PAN_LATEX("pan_latex",0xB9417F),
    POLYSTYRENE_ACTIVE_CHAIN("polystyrene_active_chain",0xDCD7AE),
    STYRENE_BUTADIENE_DIBLOCK("styrene_butadiene_diblock",0xDFD584),
    SBS_TRIBLOCK("sbs_triblock",0xDDD064),
    STYRENE_ISOPRENE_DIBLOCK("styrene_isoprene_diblock",0xD08249),
    SIS_TRIBLOCK("sis_triblock",0xC06A2C),
    RAW_SBS_ELASTOMER("raw_sbs_elastomer",0xC0B02C),
    RAW_MODIFIED_SBS_ELASTOMER("raw_modified_sbs_elastomer",0x7442E4),
    SBS_ELASTOMER("sbs_elastomer",0xBBED0C),
    MODIFIED_SBS_ELASTOMER("modified_sbs_elastomer",0xA423EE),
    RAW_SIS_ELASTOMER("raw_sis_elastomer",0x5C8922),
    SIS_ELASTOMER("sis_elastomer",0x92F216),
    TOUGHENED_POLYPROPYLENE("toughened_polypropylene",0x49027F),
    TOUGHENED_POLYETHYLENE("toughened_polyethylene",0x393200),
    MODIFIED_BITUMEN("modified_bitumen", 0x000000),
    MIXING_ADDITIVE_BASE("mixing_additive_base",0xDAD9D1),
    MIXING_ADDITIVE_BASE_BLACK("mixing_additive_base_black",0x3F3F3B),
    MIXING_ADDITIVE_BASE_WHITE("mixing_additive_base_white",0xD0CEC1),
    RUBBER_MIXING_ADDITIVE_BLACK("rubber_mixing_additive_black",0x28291D),
    RUBBER_MIXING_ADDITIVE_WHITE("rubber_mixing_additive_white",0xE3EAA5),
    HOT_MELT_ADHESIVE_ADDITIVE("hot_melt_adhesive_additive",0x78A258),
    PET("pet",0xCE9CED),
    PBT("pbt",0xBA6FEA),
    PPS("pps",0xF4D130),
    PVAC("pvac", 0xF0A878),
    PVA("pva", 0xE3BDA4),
    PAN("pan", 0x4573E8),
    KEVLAR("kevlar", 0xEDEF2A),
    PI("pi", 0xB0EF2A),
    PBO("pbo", 0x91DACD),
    PLA("pla", 0x4ADB43),
    POLYALGINIC_ACID("polyalginic_acid", 0x0D5D09),
    BUTADIENE_RUBBER_BLACK("butadiene_rubber_black",0x040604),
    BUTADIENE_RUBBER_WHITE("butadiene_rubber_white",0xA5ACA5),
    NATURAL_RUBBER_BLACK("natural_rubber_black",0x0D110D),
    NATURAL_RUBBER_WHITE("natural_rubber_white",0xA1A094),
    ISOPRENE_RUBBER_BLACK("isoprene_rubber_black",0x040302),
    ISOPRENE_RUBBER_WHITE("isoprene_rubber_white",0xA69F98),
    BUTYL_RUBBER_BLACK("butyl_rubber_black",0x0A0C0D),
    BUTYL_RUBBER_WHITE("butyl_rubber_white",0xB1B8BB),
    SOLUTION_SBR_BLACK("solution_sbr_black",0x030203),
    SOLUTION_SBR_WHITE("solution_sbr_white",0xC3AFBD),
    EPR_BLACK("epr_black",0x09070A),
    EPR_WHITE("epr_white",0xD4CCDE),
    EPDM_BLACK("epdm_black",0x050507),
    EPDM_WHITE("epdm_white",0xCAC8DB),
    EMULSION_SBR_BLACK("emulsion_sbr_black",0x060405),
    EMULSION_SBR_WHITE("emulsion_sbr_white",0xEBD7DD),
    NBR_BLACK("nbr_black",0x050609),
    NBR_WHITE("nbr_white",0xB8C3E0),
    CHLOROMETHANE("chloromethane", 0x0C44D2),
    DIMETHYLDICHLOROSILANE("dimethyldichlorosilane", 0x3DBCE0),
    POLYDIMETHYLSILOXANE("polydimethylsiloxane", 0xCAE7EF),
    SILICONE_RUBBER("silicone_rubber", 0xDCE5E7),
    C_2_4_DINITROTOLUENE("2_4_dinitrotoluene",0x6B6A39),
    C_2_6_DINITROTOLUENE("2_6_dinitrotoluene",0x36360F),
    TRINITROTOLUENE("trinitrotoluene",0xFF0000),
    C_2_6_DINITROSTYRENE_MIXTURE("2_6_dinitrostyrene_mixture",0x242609),
    C_2_6_DINITROBENZALDEHYDE("2_6_dinitrobenzaldehyde",0x1A5618),
    C_2_6_DINITROBENZYL_ALCOHOL("2_6_dinitrobenzyl_alcohol",0x52C94F),
    C_2_6_DINITROBENZYL_TOSYLATE("2_6_dinitrobenzyl_tosylate",0xB1C94F),
    C_1_NAPHTHOL_5_SULFONIC_ACID("1_naphthol_5_sulfonic_acid",0xB1D718),
    DNQ("dnq",0xCDF629),
    P_TOLUENESULFONIC_ACID("p_toluenesulfonic_acid",0xD8C22E),
    CHLOROSULFONIC_ACID("chlorosulfonic_acid",0xF3D71B),
    DIMETHYL_SULFATE("dimethyl_sulfate",0xD0C15B),
    ANISOLE("anisole",0x201E0E),
    C_4_METHOXYACETOPHENONE("4_methoxyacetophenone",0x8F2B87),
    C_1_4_METHOXYPHENYL_ETHANOL("1_4_methoxyphenyl_ethanol",0xA84AA0),
    C_4_METHOXYSTYRENE("4_methoxystyrene",0xCE70C6),
    C_4_METHOXYSTYRENE_THF_SOLUTION("4_methoxystyrene_thf_solution",0xC88CC3),
    FROZEN_4_METHOXYSTYRENE_THF_SOLUTION("frozen_4_methoxystyrene_thf_solution",0xE1B8DE),
    POLY_METHOXYSTYRENE_TOLUENE_SOLUTION("poly_methoxystyrene_toluene_solution",0x594357),
    POLYHYDROXYSTYRENE_TOLUENE_SOLUTION("polyhydroxystyrene_toluene_solution",0x4D3742),
    GAMMA_VALEROLACTONE("gamma_valerolactone",0xAEB9BD),
    TRIMETHYL_BORATE("trimethyl_borate",0xE2E2E2),
    HYDROBROMIC_ACID("hydrobromic_acid",0x502609),
    BROMOMETHANE("bromomethane",0x503A09),
    C_4_4_DIAZIDODIPHENYL_ETHER("4_4_diazidodiphenyl_ether",0x1A781A),
    PERFLUOROALKYL_POLYOXYETHYLENE("perfluoroalkyl_polyoxyethylene",0x5F6C5F),
    KRF_PHOTORESIST_ADDITIVE("krf_photoresist_additive",0xB784E3),
    FRUIT_JUICE("fruit_juice",0xC6F696),
    G_I_LINE_PHOTORESIST("g_i_line_photoresist",0xE7C170),
    ISOPRENE_CROSSLINKED_PHOTORESIST("isoprene_crosslinked_photoresist",0x7081E7),
    KRF_PHOTORESIST("krf_photoresist",0xC683FF),
    FRUCTOSE("fructose",0xE0F0D0),
    PMS("pms",0xFACBF6),
    PHOST("phost", 0xF68CC0),
    NITROCHLOROBENZENE_MIXTURE("nitrochlorobenzene_mixture", 0xC0F02E),
    O_NITROCHLOROBENZENE("o_nitrochlorobenzene",0x316308),
    C_2_2_DICHLOROHYDRAZOBENZENE("2_2_dichlorohydrazobenzene",0x2C9430),
    C_3_3_DICHLOROBENZIDINE("3_3_dichlorobenzidine",0x679C6A),
    C_3_3_4_4_TETRAAMINOBIPHENYL("3_3_4_4_tetraaminobiphenyl",0x4DD954),

    /**
     * The gases from HELIUM to RADON all use the two-argument defaults, so each reports both fluid
     * and chemical.
     */
    HELIUM("helium", 0xFFCCCC),
    NEON("neon",0xF3E093),
    KRYPTON("krypton", 0x3CBADE),
    XENON("xenon", 0x120EC3),
    RADON("radon",0xE934F9),
    /**
     * PBI is the final constant and has no trailing comma. Adding an entry after it means putting
     * a comma here, with the semicolon still closing the list before the fields.
     */
    PBI("pbi", 0x0C0E08)
    ;

    /**
     * The first constructor argument, and the base that bucketId builds on. Nothing in the enum
     * checks that ids are unique, so two constants with the same string would give the same id and
     * the same bucket id.
     */
    private final String id;
    /**
     * The raw int taken from a hex literal. Every literal here has six hex digits, so bits 24 to
     * 31 are always zero; for example 0x111111 is stored as 1118481.
     */
    private final int color;
    /**
     * False only for ETHANOL, METHANE, NITROGEN, TITANIUM_TETRACHLORIDE, CARBON, FLUORINE and the
     * three textured entries; every other constant gets true through the constructor defaults.
     */
    private final boolean fluid;
    /**
     * False only for the four entries that pass true, false: the p-bromobiphenol and
     * bent-molecule-2 methanol solutions, the bent-molecule-7 reaction solution and the
     * tetrahydrofuran water solution.
     */
    private final boolean chemical;
    /**
     * Non-null only for GASEOUS_CRYSTAL, MIDNIGHT_GAS and DRAGONROT_BIOGAS. Every shorter
     * constructor passes null here.
     */
    private final String chemicalTexture;

    /**
     * The shortest form fills fluid and chemical with true and the texture with null, then
     * delegates. Most constants use it.
     */
    GTReactorMaterial(String id, int color) {
        this(id, color, true, true, null);
    }

    /**
     * Lets an entry set only the fluid flag. The chemical flag is still forced to true and the
     * texture to null.
     */
    GTReactorMaterial(String id, int color, boolean fluid) {
        this(id, color, fluid, true, null);
    }

    /**
     * Sets both flags but still leaves the texture null. A textured entry has to use the
     * five-argument form.
     */
    GTReactorMaterial(String id, int color, boolean fluid, boolean chemical) {
        this(id, color, fluid, chemical, null);
    }

    /**
     * Every other constructor chains here, so this is the only place the fields are assigned. Enum
     * constructors are implicitly private, so only the constant declarations above can reach it,
     * and adding a field means extending this signature and updating each delegating call.
     */
    GTReactorMaterial(String id, int color, boolean fluid, boolean chemical, String chemicalTexture) {
        this.id = id;
        this.color = color;
        this.fluid = fluid;
        this.chemical = chemical;
        this.chemicalTexture = chemicalTexture;
    }

    /**
     * Returns the stored id unchanged, including the digit-leading form for C_-prefixed constants.
     */
    public String id() {
        return id;
    }

    /**
     * Returns the packed int exactly as declared. Any conversion to components or adding an alpha
     * byte is up to the caller.
     */
    public int color() {
        return color;
    }

    /**
     * Reports the constructor's fluid flag, true unless the entry passed false as its third
     * argument.
     */
    public boolean hasFluid() {
        return fluid;
    }

    /**
     * Reports the chemical flag, which is independent of hasFluid. Textured entries pair false
     * here from hasFluid with true from this method, and the four solution entries do the reverse.
     */
    public boolean hasChemical() {
        return chemical;
    }

    /**
     * Returns null for every constant except the three textured ones, so callers must check for
     * null before using the value.
     */
    public String chemicalTexture() {
        return chemicalTexture;
    }

    /**
     * Builds a new string on each call by appending "_bucket" to the id: BENZENE gives
     * "benzene_bucket" and C_26_XYLENOL gives "26_xylenol_bucket". It does not consult hasFluid,
     * so ETHANOL still yields "ethanol_bucket".
     */
    public String bucketId() {
        return id + "_bucket";
    }
}
