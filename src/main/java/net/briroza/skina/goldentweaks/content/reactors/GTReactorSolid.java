/*
 * An enum listing the solid reactor materials. Each constant carries a registry id and an int
 * colour value, and both are exposed only through their accessors. GTReactorItems registers one
 * item per constant under id(), so adding a constant adds an item and renaming an id changes that
 * item's registry name. Declaration order decides ordinals, EnumMap iteration order and the order
 * in which GTReactorItems.solidFor scans the constants.
 */
package net.briroza.skina.goldentweaks.content.reactors;

public enum GTReactorSolid {
    /**
     * Each id is used as a registry path, so it sticks to lowercase letters, digits and
     * underscores. In almost every case the constant name is the id in upper case.
     */
    PALLADIUM_POWDER("palladium_powder", 0x2F3433),
    SODIUM_HYDRIDE("sodium_hydride", 0x515151),
    BENT_MOLECULE_3_DIBROMO_DIOL("bent_molecule_3_dibromo_diol", 0x574C44),
    BENT_MOLECULE_3_DIBROMO("bent_molecule_3_dibromo", 0xE7E7E7),
    P_BROMOBIPHENOL("p_bromobiphenol", 0xFAE89E),
    IODOBENZENE_DIACETATE("iodobenzene_diacetate", 0xE8E7E2),
    ORGANOPHOSPHINE_LIGAND("organophosphine_ligand", 0xEDD36D),
    PALLADIUM_ACETATE("palladium_acetate", 0x70310E),
    IODINE("iodine", 0x1E001E),
    TETRABUTYLAMMONIUM_BROMIDE("tetrabutylammonium_bromide", 0xDBA5DC),
    BENT_MOLECULE_2_METHOXY("bent_molecule_2_methoxy", 0xFB8007),
    BORAX("borax", 0xD2CC9C),
    BIS_PINACOLATO_DIBORON("bis_pinacolato_diboron", 0xB9B5CA),
    BENT_MOLECULE_7_DIBROMO_DIOL("bent_molecule_7_dibromo_diol", 0xFCF09F),
    BENT_MOLECULE_7_DIBROMO("bent_molecule_7_dibromo", 0xE9E8E4),
    BENT_MOLECULE_7_BIS_PINACOLATO_DIBORON("bent_molecule_7_bis_pinacolato_diboron", 0xF8F8F5),
    STANNOUS_CHLORIDE("stannous_chloride", 0xF2F2F2),
    CYCLOPARAPHENYLENE_8("cycloparaphenylene_8", 0xEFFF3E),
    ROCK_SALT("rock_salt", 0xF7B2F8),
    POTASSIUM("potassium", 0xACACAC),
    POTASSIUM_ACETATE("potassium_acetate", 0xB49DB4),
    SODIUM_ACETATE("sodium_acetate", 0xAB9DB4),
    SODIUM("sodium", 0xBAE3F4),
    POTASSIUM_HYDROXIDE("potassium_hydroxide", 0xDAE0E2),
    SODIUM_HYDROXIDE("sodium_hydroxide", 0xDAE8EE),
    PHOSPHORUS("phosphorus", 0xF21448),
    TRIPHENYLPHOSPHINE("triphenylphosphine", 0x252709),
    TETRAKIS_TRIPHENYLPHOSPHINE_PALLADIUM("tetrakis_triphenylphosphine_palladium", 0xC6ED68),
    NOBLE_GAS("noble_gas", 0xEAF0DB),
    CYCLOPARAPHENYLENE_8_HEXAMETHOXY("cycloparaphenylene_8_hexamethoxy", 0xE9E4B4),
    TIN_DIOXIDE("tin_dioxide", 0xFFF2A0),
    NANO_ACTIVATED_PARTICLES("nano_activated_particles", 0xC8C8CC),
    /**
     * Short names such as LDPE are kept as they stand. The id is simply the lowercase form of the
     * constant name.
     */
    LDPE("ldpe", 0xE0E0E0),
    ZIEGLER_NATTA_CATALYST("ziegler_natta_catalyst", 0xAD179D),
    LLDPE("lldpe", 0xF4E8D1),
    UHMWPE("uhmwpe", 0xFDE10B),
    IPP("ipp", 0xBFAAF8),
    SPP("spp", 0xAB93EE),
    RCPP("rcpp", 0x7959D1),
    ZIRCONIUM_POWDER("zirconium_powder", 0x909086),
    ZIRCONIUM_TETRACHLORIDE("zirconium_tetrachloride", 0xF9FBCB),
    ZIRCONOCENE_DICHLORIDE("zirconocene_dichloride", 0xC1C46F),
    ALUMINUM_TRICHLORIDE("aluminum_trichloride", 0xACE9D4),
    METHYLALUMINOXANE("methylaluminoxane", 0x9DB8AF),
    METALLOCENE_CATALYST("metallocene_catalyst", 0xD6CE88),
    HDPE("hdpe", 0xE0FFFE),
    PVC("pvc", 0x7AF6E0),
    POLYSTYRENE("polystyrene", 0xBEF67A),
    BISPHENOL_A("bisphenol_a", 0xD5D74C),
    BISPHENOL_A_SODIUM_SALT_SOLUTION("bisphenol_a_sodium_salt_solution", 0xE7E8AC),
    PC("pc", 0xD9EEA0),
    DICHLORODIPHENYL_SULFONE("dichlorodiphenyl_sulfone", 0xE1DFBA),
    PSU("psu", 0xA4DC68),
    BUTADIENE_LATEX("butadiene_latex", 0xADE2D2),
    ABS("abs", 0x48D9AE),
    ACETIC_ANHYDRIDE("acetic_anhydride", 0xECEBCA),
    POM("pom", 0xE066FA),
    PPO_PPE("ppo_ppe", 0x92750F),
    SPS("sps", 0xA19C8B),
    SULFURIC_ACID_ION_EXCHANGE_RESIN("sulfuric_acid_ion_exchange_resin", 0xEAD527),
    PHENOLIC_RESIN("phenolic_resin", 0x046A39),
    EPOXY_RESIN("epoxy_resin", 0xDAB60C),
    TOLUENE_DIISOCYANATE("toluene_diisocyanate", 0xC57562),
    DIBUTYLTIN_DILAURATE("dibutyltin_dilaurate", 0xFBF3BC),
    PU("pu", 0xFF00F6),
    DICHLOROBENZOPHENONE("dichlorobenzophenone", 0x9E9998),
    PHTHALIC_ANHYDRIDE("phthalic_anhydride", 0x93A65E),
    /**
     * A Java identifier cannot start with a digit, so this constant gets a C_ prefix while its id
     * begins with "4". Code that builds ids from name() would go wrong here and must use id().
     */
    C_4_4_DIFLUOROBENZOPHENONE("4_4_difluorobenzophenone", 0xD2E1EB),
    HYDROQUINONE_SODIUM_SALT_SOLUTION("hydroquinone_sodium_salt_solution", 0x963A1D),
    SODIUM_NITRITE("sodium_nitrite", 0xFDFDFD),
    PC_ABS_ALLOY("pc_abs_alloy", 0xE2618F),
    HIPS("hips", 0xDFBAC7),
    PPE_HIPS_ALLOY("ppe_hips_alloy", 0xF83556),
    PTFE("ptfe", 0x494949),
    SODIUM_HYPOCHLORITE("sodium_hypochlorite", 0xEFD9D1),
    TIN_TETRACHLORIDE("tin_tetrachloride", 0xEEEDE7),
    DIBUTYLTIN_DICHLORIDE("dibutyltin_dichloride", 0xF8ECC3),
    NYLON_66_SALT("nylon_66_salt", 0x76BB72),
    NYLON_66("nylon_66", 0x38F82F),
    NYLON_6("nylon_6", 0x79F88E),
    DIBUTYLTIN_OXIDE("dibutyltin_oxide", 0xA4DDEB),
    CHROMIUM_TRIOXIDE("chromium_trioxide", 0x46030C),
    POTASSIUM_DICHROMATE("potassium_dichromate", 0xE76031),
    PEEK("peek", 0x382422),
    SODIUM_NITRATE("sodium_nitrate", 0xE0EADB),
    DIAZAPHTHALENONE("diazaphthalenone", 0xCBEEE2),
    DIAZAPHTHALENONE_BIPHENOL("diazaphthalenone_biphenol", 0xBAC8C3),
    PPESK("ppesk", 0xF8F5DA),
    CHROMIUM_POWDER("chromium_powder", 0xFBC6FA),
    QUICKLIME("quicklime", 0xD0D0D0),
    SLAKED_LIME("slaked_lime", 0xB9B9B9),
    CARBON("carbon", 0x868686),
    STEARIC_ACID("stearic_acid", 0xE2F69E),
    AMMONIUM_CHLORIDE("ammonium_chloride", 0xECECEC),
    SODIUM_SULFIDE("sodium_sulfide", 0xDFD645),
    ZINC_OXIDE("zinc_oxide", 0xE8FDFE),
    SODIUM_SULFATE("sodium_sulfate", 0xE0E3E3),
    POTASSIUM_BISULFATE("potassium_bisulfate", 0xE7F5ED),
    POTASSIUM_PERSULFATE("potassium_persulfate", 0xF4FBC6),
    POLYPHOSPHORIC_ACID("polyphosphoric_acid", 0xF3E50D),
    SODIUM_ALGINATE("sodium_alginate", 0x103113),
    TEREPHTHALIC_ACID_PHENYLENEDIAMINE_SALT("terephthalic_acid_phenylenediamine_salt", 0x909137),
    PYROMELLITIC_DIANHYDRIDE("pyromellitic_dianhydride", 0x717419),
    NORBORNENE("norbornene", 0xD9B852),
    PET("pet", 0xCE9CED),
    PBT("pbt", 0xBA6FEA),
    PPS("pps", 0xF4D130),
    PVAC("pvac", 0xF0A878),
    PVA("pva", 0xE3BDA4),
    PAN("pan", 0x4573E8),
    KEVLAR("kevlar", 0xEDEF2A),
    PI("pi", 0xB0EF2A),
    PBO("pbo", 0x91DACD),
    PLA("pla", 0x4ADB43),
    POLYALGINIC_ACID("polyalginic_acid", 0x0D5D09),
    /**
     * The rubbers come in _BLACK and _WHITE pairs. Each half of a pair is a separate constant with
     * its own id, and so a separate item.
     */
    BUTADIENE_RUBBER_BLACK("butadiene_rubber_black", 0x040604),
    BUTADIENE_RUBBER_WHITE("butadiene_rubber_white", 0xA5ACA5),
    NATURAL_RUBBER_BLACK("natural_rubber_black", 0x0D110D),
    NATURAL_RUBBER_WHITE("natural_rubber_white", 0xA1A094),
    ISOPRENE_RUBBER_BLACK("isoprene_rubber_black", 0x040302),
    ISOPRENE_RUBBER_WHITE("isoprene_rubber_white", 0xA69F98),
    BUTYL_RUBBER_BLACK("butyl_rubber_black", 0x0A0C0D),
    BUTYL_RUBBER_WHITE("butyl_rubber_white", 0xB1B8BB),
    SOLUTION_SBR_BLACK("solution_sbr_black", 0x030203),
    SOLUTION_SBR_WHITE("solution_sbr_white", 0xC3AFBD),
    EPR_BLACK("epr_black", 0x09070A),
    EPR_WHITE("epr_white", 0xD4CCDE),
    EPDM_BLACK("epdm_black", 0x050507),
    EPDM_WHITE("epdm_white", 0xCAC8DB),
    EMULSION_SBR_BLACK("emulsion_sbr_black", 0x060405),
    EMULSION_SBR_WHITE("emulsion_sbr_white", 0xEBD7DD),
    NBR_BLACK("nbr_black", 0x050609),
    NBR_WHITE("nbr_white", 0xB8C3E0),
    SILICONE_RUBBER("silicone_rubber", 0xDCE5E7),
    MERCAPTOBENZOTHIAZOLE("mercaptobenzothiazole", 0x566915),
    N_CYCLOHEXYL_2_BENZOTHIAZOLE_SULFENAMIDE("n_cyclohexyl_2_benzothiazole_sulfenamide", 0x7C7815),
    SODIUM_1_5_NAPHTHALENEDISULFONATE("sodium_1_5_naphthalenedisulfonate", 0xBCDE32),
    DIFRUCTOSE_ANHYDRIDE("difructose_anhydride", 0xE8A6B6),
    SODIUM_BOROHYDRIDE("sodium_borohydride", 0x18E718),
    SODIUM_TETRAHYDROXYBORATE("sodium_tetrahydroxyborate", 0x129512),
    SODIUM_METHOXIDE("sodium_methoxide", 0x708343),
    SODIUM_SULFITE("sodium_sulfite", 0xABA151),
    TETRABUTYLAMMONIUM_HYDROXIDE("tetrabutylammonium_hydroxide", 0xC4D9E1),
    /**
     * G_I_LINE_PHOTORESIST keeps both letter segments in its id, "g_i_line_photoresist". Ids are
     * not shortened.
     */
    G_I_LINE_PHOTORESIST("g_i_line_photoresist", 0xE7C170),
    ISOPRENE_CROSSLINKED_PHOTORESIST("isoprene_crosslinked_photoresist", 0x7081E7),
    KRF_PHOTORESIST("krf_photoresist", 0xC683FF),
    FRUCTOSE("fructose", 0xE0F0D0),
    PMS("pms", 0xFACBF6),
    PHOST("phost", 0xF68CC0),
    CUPROUS_CHLORIDE("cuprous_chloride", 0xAEB0A8),
    PBI("pbi", 0x0C0E08),
    /**
     * Adding a constant goes before this semicolon. Inserting one in the middle shifts the
     * ordinals of every later constant, which changes EnumMap order and the scan order of
     * solidFor. Registry names do not change, because they come from the ids.
     */
    SODIUM_AZIDE("sodium_azide", 0x3C51BC);

    /**
     * The registry path for this solid. It must not repeat another constant's id, or two items
     * would be queued under the same name. GTReactorFluids registers bucket items in the same
     * namespace, so an id must also not match a bucketId.
     */
    private final String id;
    /**
     * Every literal here fits in the low 24 bits, so the top byte is always zero. For example,
     * 0x2F3433 is stored as the int 3093555.
     */
    private final int color;

    /**
     * Enum constructors run once per constant, when the class is initialized. The values are
     * final, so each constant's id and colour are fixed for the whole run.
     */
    GTReactorSolid(String id, int color) {
        this.id = id;
        this.color = color;
    }

    /**
     * Use this, not name(), for registry lookups. The two differ for C_4_4_DIFLUOROBENZOPHENONE.
     */
    public String id() {
        return id;
    }

    /**
     * This returns the stored int unchanged. Nothing here adds an alpha byte or converts the
     * value.
     */
    public int color() {
        return color;
    }
}
