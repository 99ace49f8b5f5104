/*
 * Fixed set of port kinds, each with the lowercase id used in translation keys and icon paths.
 * Three flags sort the kinds: which ones use this mod's icons, and which ones can hold essentia or
 * chemicals. The general kind is the only one that answers yes to all three.
 */
package net.briroza.skina.goldentweaks.content.multiblock.port;

/**
 * The port kinds: item, fluid and energy use the Avaritia port textures, the extended kinds
 * (chemical, essentia, general) use this mod's.
 */
public enum GTPortKind {
	ITEM("item"),
	FLUID("fluid"),
	ENERGY("energy"),
	CHEMICAL("chemical"),
	ESSENTIA("essentia"),
	/** Item + fluid + energy + chemical + essentia blend in one shared cell budget. */
	GENERAL("general");

	private final String id;

	GTPortKind(String id) {
		this.id = id;
	}

	public String id() {
		return id;
	}

	/** The kinds whose icons come from this mod rather than Avaritia. */
	public boolean isExtended() {
		// Item, fluid and energy return false here, so their icons resolve inside the
		// avaritia_more_items namespace.
		return this == CHEMICAL || this == ESSENTIA || this == GENERAL;
	}

	/** Whether this kind can hold essentia. */
	public boolean holdsEssentia() {
		// General counts as an essentia holder as well, since it holds every kind.
		return this == ESSENTIA || this == GENERAL;
	}

	/** Whether this kind can hold chemicals. */
	public boolean holdsChemical() {
		return this == CHEMICAL || this == GENERAL;
	}

	@org.jetbrains.annotations.NotNull
	public net.minecraft.resources.ResourceLocation icon() {
		// Always the input variant: for example, CHEMICAL gives
		// goldentweaks:block/multiblock/port/input_chemical and ITEM gives
		// avaritia_more_items:block/multiblock_port/input/item.
		return isExtended()
				? net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("goldentweaks", "block/multiblock/port/input_" + id)
				: net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("avaritia_more_items", "block/multiblock_port/input/" + id);
	}
}
