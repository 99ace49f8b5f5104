/*
 * Item form of a port block, which takes its kind, mode and tier from that block when built. The
 * display name is the tier code in the tier's colour followed by a white, translated kind and mode
 * suffix. The hover text is built in a fixed order: capacity, then a rate line for energy or a
 * cell line for the rest, then, for general ports only, a holds line and a split line, and finally
 * the controls header and its bullet line. Every value row goes through row(), which joins a white
 * label and a yellow value.
 */
package net.briroza.skina.goldentweaks.content.multiblock.port;

import java.util.ArrayList;
import java.util.List;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTEnergyFormat;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.PortMode;

import org.jetbrains.annotations.NotNull;

/**
 * The port item. The tooltip is condition-gated — capacity line always, holds line and the
 * split line only on :general:.
 */
public class GTPortItem extends BlockItem {

	// Translation keys of the shared controls block; which bullets show depends on the kind.
	private static final String CONTROLS_HEADER = "tooltip.goldentweaks.port.controls";
	private static final String CONTROLS_SINGLE_CELL = "tooltip.goldentweaks.port.controls.single_cell";
	private static final String CONTROLS_SPLIT = "tooltip.goldentweaks.port.controls.split";
	private static final String CONTROLS_AUTO_IO = "tooltip.goldentweaks.port.controls.auto_io";

	private final GTPortKind kind;
	private final PortMode mode;
	private final GTPortTier tier;

	public GTPortItem(GTPortBlock block, Item.Properties properties) {
		super(block, properties);
		// All three are copied from the block once, so the item always describes the block it was
		// registered with.
		this.kind = block.kind();
		this.mode = block.mode();
		this.tier = block.portTier();
	}

	@SuppressWarnings("removal")
	@Override
	public @NotNull net.minecraft.network.chat.Component getName(@NotNull ItemStack stack) {
		return net.minecraft.network.chat.Component.literal(tier.code())
				.withStyle(net.minecraft.network.chat.Style.EMPTY.withColor(tier.colour()))
				.append(net.minecraft.network.chat.Component.translatable(suffixKey())
						.withStyle(net.minecraft.ChatFormatting.WHITE));
	}

	private String suffixKey() {
		// Worked example: a FLUID port in OUTPUT mode gives the key
		// "tooltip.goldentweaks.port.name.fluid_output". Locale.ROOT keeps the lowercasing the
		// same in every system locale.
		return "tooltip.goldentweaks.port.name." + kind.id() + "_" + mode.name().toLowerCase(java.util.Locale.ROOT);
	}

	@Override
	public void appendHoverText(@NotNull ItemStack stack, @NotNull TooltipContext context,
			java.util.List<net.minecraft.network.chat.Component> tooltip, @NotNull TooltipFlag flag) {
		tooltip.add(capacityLine());
		// Energy ports have no cells, so they show their transfer rate in that place instead.
		if (kind == GTPortKind.ENERGY) {
			tooltip.add(rateLine());
		} else {
			tooltip.add(cellsLine());
		}
		if (kind == GTPortKind.GENERAL) {
			tooltip.add(holdsLine());
			tooltip.add(splitLine());
		}
		tooltip.add(net.minecraft.network.chat.Component.translatable(CONTROLS_HEADER)
				.withStyle(net.minecraft.ChatFormatting.WHITE));
		// Energy ports only get the auto-I/O bullet; the others get their cell bullet first.
		net.minecraft.network.chat.Component controls = kind == GTPortKind.ENERGY
				? net.minecraft.network.chat.Component.translatable(CONTROLS_AUTO_IO).withStyle(net.minecraft.ChatFormatting.YELLOW)
				: net.minecraft.network.chat.Component.translatable(kind == GTPortKind.GENERAL ? CONTROLS_SPLIT : CONTROLS_SINGLE_CELL)
						.withStyle(net.minecraft.ChatFormatting.YELLOW)
						.append(net.minecraft.network.chat.Component.literal(" "))
						.append(net.minecraft.network.chat.Component.translatable(CONTROLS_AUTO_IO).withStyle(net.minecraft.ChatFormatting.YELLOW));
		tooltip.add(controls);
	}

	private net.minecraft.network.chat.Component holdsLine() {
		List<String> kinds = new ArrayList<>();
		kinds.add(net.minecraft.network.chat.Component.translatable("gui.goldentweaks.port.kind.item").getString());
		kinds.add(net.minecraft.network.chat.Component.translatable("gui.goldentweaks.port.kind.fluid").getString());
		kinds.add(net.minecraft.network.chat.Component.translatable("gui.goldentweaks.port.kind.energy").getString());
		// Chemical and essentia appear in the list only when the mod that supplies them is loaded,
		// so the line matches what the port can hold in this game instance.
		if (net.neoforged.fml.ModList.get().isLoaded("mekanism")) {
			kinds.add(net.minecraft.network.chat.Component.translatable("gui.goldentweaks.port.kind.chemical").getString());
		}
		if (net.neoforged.fml.ModList.get().isLoaded("thaumcraft")) {
			kinds.add(net.minecraft.network.chat.Component.translatable("gui.goldentweaks.port.kind.essentia").getString());
		}
		// The names are joined with " / ", for example the item, fluid and energy names alone when
		// neither optional mod is loaded.
		return row("tooltip.goldentweaks.port.holds", String.join(" / ", kinds));
	}

	private net.minecraft.network.chat.Component capacityLine() {
		return row("tooltip.goldentweaks.port.capacity", capacityText());
	}

	private net.minecraft.network.chat.Component cellsLine() {
		// For general ports this row shows the type budget under a "types" label, not a raw cell
		// count.
		String key = kind == GTPortKind.GENERAL ? "tooltip.goldentweaks.port.types" : "tooltip.goldentweaks.port.cells";
		return row(key, String.valueOf(cells()));
	}

	private net.minecraft.network.chat.Component rateLine() {
		boolean output = mode == PortMode.OUTPUT;
		String key = output ? "tooltip.goldentweaks.port.max_output" : "tooltip.goldentweaks.port.max_input";
		// Output ports show the output transfer table; all other modes show the input table.
		java.math.BigInteger rate = output
				? GTPortEnergyTiers.outputTransferExact(tier.level())
				: GTPortEnergyTiers.transferExact(tier.level());
		return row(key, GTEnergyFormat.formatWithUnit(rate, "FE/t"));
	}

	/** Total storage in the kind's natural unit (B for :general:). */
	private String capacityText() {
		return switch (kind) {
			// Each product is widened to long so large tiers cannot overflow int; for example, 9
			// slots × 64 gives 576.
			case ITEM -> GTEnergyFormat.formatWithUnit((long) tier.itemSlots() * tier.slotLimit(), "");
			case FLUID -> GTEnergyFormat.formatWithUnit((long) tier.fluidTanks() * tier.tankCapacity(), "mB");
			case ENERGY -> GTEnergyFormat.formatWithUnit(mode == PortMode.OUTPUT
					? GTPortEnergyTiers.outputCapacityExact(tier.level())
					: GTPortEnergyTiers.capacityExact(tier.level()), "FE");
			case CHEMICAL -> GTEnergyFormat.formatWithUnit((long) tier.chemicalTanks() * tier.chemicalTankCapacity(), "");
			case ESSENTIA -> GTEnergyFormat.formatWithUnit((long) tier.essentiaTanks() * tier.essentiaTankCapacity(), "");
			case GENERAL -> GTEnergyFormat.formatWithUnit(tier.generalBytes(), "B");
		};
	}

	private int cells() {
		return switch (kind) {
			case ITEM -> tier.itemSlots();
			case FLUID -> tier.fluidTanks();
			// Never displayed, because energy ports take the rateLine branch instead of cellsLine.
			case ENERGY -> 0;
			case CHEMICAL -> tier.chemicalTanks();
			case ESSENTIA -> tier.essentiaTanks();
			case GENERAL -> tier.generalTypes();
		};
	}

	private net.minecraft.network.chat.Component splitLine() {
		return row("tooltip.goldentweaks.port.split",
				net.minecraft.network.chat.Component.translatable("tooltip.goldentweaks.port.split.value",
						tier.generalTotalCells(),
						tier.generalCellsForKind(0),
						GTEnergyFormat.format(tier.generalCellBytes())).getString());
	}

	private static net.minecraft.network.chat.Component row(String key, String value) {
		return net.minecraft.network.chat.Component.translatable(key).withStyle(net.minecraft.ChatFormatting.WHITE)
				.append(net.minecraft.network.chat.Component.literal(value).withStyle(net.minecraft.ChatFormatting.YELLOW));
	}

}
