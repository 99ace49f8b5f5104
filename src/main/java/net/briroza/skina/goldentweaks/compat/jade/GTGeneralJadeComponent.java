/*
 * Builds the Jade tooltip for a general port. The appendTooltip method reads the port's block
 * entity, then adds an energy bar, a green line of bytes and types used against their budgets, and
 * one section per resource kind. Each row builder turns the storage contents into rows of icon,
 * spacer and text through line. The appendKind method adds a heading to each section and clips its
 * rows. Chemical and essentia sections are built only when their mods are loaded, so their name
 * lookups run only then.
 */
package net.briroza.skina.goldentweaks.compat.jade;

import java.util.ArrayList;
import java.util.List;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlockEntity;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortFluidStorage;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortGeneralStorage;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortKind;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.fluids.FluidStack;

import org.jetbrains.annotations.Nullable;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.fluid.JadeFluidObject;
import snownee.jade.api.ui.IElement;
import snownee.jade.api.ui.IElementHelper;

/**
 * Jade tooltip for a general assembly port: the assembly's energy, its capacity, and a clipped
 * list of rows per item / fluid / chemical / essentia kind.
 */
public final class GTGeneralJadeComponent implements IBlockComponentProvider {
    /** Rows shown per resource kind before collapsing to "and N more". */
    private static final int MAX_PER_KIND = 4;

    /** Energy bar palette: dark track, red fill, light caption. */
    private static final int BAR_TRACK = 0xFF555555;
    private static final int ENERGY_FILL = 0xFFB03030;
    private static final int BAR_TEXT = 0xFFFFFFFE;

    @Override
    public net.minecraft.resources.ResourceLocation getUid() {
        // Jade identifies this provider by this id, so the id must stay unique and stable.
        return net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("goldentweaks", "general_assembly");
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        // Ports of any other kind, and blocks with some other block entity, get nothing from this
        // provider.
        if (!(accessor.getBlockEntity() instanceof GTPortBlockEntity port) || port.kind() != GTPortKind.GENERAL) {
            return;
        }
        GTPortGeneralStorage assembly = port.generalStorage();
        if (assembly == null) {
            // No storage to show.
            return;
        }
        // The bar is skipped when the assembly stores no energy, so an empty bar never appears.
        IElement energyBar = energyBar(assembly);
        if (energyBar != null) {
            tooltip.add(energyBar);
        }
        // Byte counts go through GTEnergyFormat.format while type counts go in raw; the arguments
        // fill the translation in the order bytes used, byte budget, types used, type budget.
        tooltip.add(net.minecraft.network.chat.Component.translatable(
                "gui.goldentweaks.jade.general.capacity",
                net.briroza.skina.goldentweaks.content.multiblock.common.GTEnergyFormat
                        .format(assembly.bytesUsed()),
                net.briroza.skina.goldentweaks.content.multiblock.common.GTEnergyFormat
                        .format(assembly.byteBudget()),
                assembly.typesUsed(), assembly.typeBudget())
                .withStyle(net.minecraft.ChatFormatting.GREEN));
        appendKind(tooltip, "gui.goldentweaks.port.kind.item", itemRows(assembly));
        appendKind(tooltip, "gui.goldentweaks.port.kind.fluid", fluidRows(assembly));
        // The isLoaded guard keeps chemicalRows, and with it the Mekanism registry lookup in
        // chemicalName, from running without Mekanism.
        if (ModList.get().isLoaded("mekanism")) {
            appendKind(tooltip, "gui.goldentweaks.port.kind.chemical", chemicalRows(assembly));
        }
        if (ModList.get().isLoaded("thaumcraft")) {
            appendKind(tooltip, "gui.goldentweaks.port.kind.essentia", essentiaRows(assembly));
        }
    }

    /** The whole-assembly energy as a Jade progress bar, or {@code null} when it stores nothing. */
    private static @Nullable IElement energyBar(GTPortGeneralStorage assembly) {
        int stored = assembly.energy().getEnergyStored();
        int capacity = assembly.energy().getMaxEnergyStored();
        // Rejecting a capacity of zero or less also rules out a division by zero below.
        if (stored <= 0 || capacity <= 0) return null;
        // The ratio is clamped to 0..1, so stored energy above capacity still draws a full bar;
        // for example, 2500 of 10000 FE gives 0.25.
        float progress = Math.max(0.0F, Math.min(1.0F, (float) stored / (float) capacity));
        net.minecraft.network.chat.Component caption = net.minecraft.network.chat.Component.translatable(
                "gui.goldentweaks.jade.energy",
                net.briroza.skina.goldentweaks.content.multiblock.common.GTEnergyFormat
                        .formatWithUnit(stored, "FE"),
                net.briroza.skina.goldentweaks.content.multiblock.common.GTEnergyFormat
                        .formatWithUnit(capacity, "FE"));
        snownee.jade.api.ui.ProgressStyle style = IElementHelper.get().progressStyle()
                .color(BAR_TRACK, ENERGY_FILL)
                .textColor(BAR_TEXT)
                .fitContentX(false);
        return IElementHelper.get().progress(
                progress, caption, style, snownee.jade.api.ui.BoxStyle.getNestedBox(), false);
    }

    /**
     * An empty list adds nothing, not even the heading. Otherwise at most MAX_PER_KIND rows are
     * shown: with 6 rows, 4 are added and a trailing line reports 2 more.
     */
    private static void appendKind(ITooltip tooltip, String headingKey, List<List<IElement>> rows) {
        if (rows.isEmpty()) return;
        tooltip.add(net.minecraft.network.chat.Component.translatable(headingKey)
                .withStyle(net.minecraft.ChatFormatting.GRAY));
        int shown = Math.min(rows.size(), MAX_PER_KIND);
        for (int i = 0; i < shown; ++i) {
            tooltip.add(rows.get(i));
        }
        if (rows.size() > shown) {
            tooltip.add(net.minecraft.network.chat.Component.translatable(
                    "gui.goldentweaks.jade.more", rows.size() - shown)
                    .withStyle(net.minecraft.ChatFormatting.DARK_GRAY));
        }
    }

    /**
     * Builds one row per non-empty slot in slot order, so equal items in different slots give
     * separate rows.
     */
    private static List<List<IElement>> itemRows(GTPortGeneralStorage assembly) {
        List<List<IElement>> rows = new ArrayList<>();
        net.neoforged.neoforge.items.ItemStackHandler items = assembly.items();
        for (int slot = 0; slot < items.getSlots(); ++slot) {
            ItemStack stack = items.getStackInSlot(slot);
            if (!stack.isEmpty()) {
                // The icon gets a one-count copy so it draws no stack number, and the real count
                // goes into the text instead.
                rows.add(line(IElementHelper.get().item(stack.copyWithCount(1)),
                        stack.getHoverName(), stack.getCount(), ""));
            }
        }
        return rows;
    }

    private static List<List<IElement>> fluidRows(GTPortGeneralStorage assembly) {
        List<List<IElement>> rows = new ArrayList<>();
        GTPortFluidStorage fluids = assembly.fluids();
        for (int tank = 0; tank < fluids.getTanks(); ++tank) {
            FluidStack stack = fluids.getFluidInTank(tank);
            if (!stack.isEmpty()) {
                // The fluid icon is built with an amount of 1 only for its look; the tank's real
                // amount is shown in the text with the mB unit.
                rows.add(line(IElementHelper.get().fluid(JadeFluidObject.of(stack.getFluid(), 1L)),
                        stack.getHoverName(), stack.getAmount(), " mB"));
            }
        }
        return rows;
    }

    private static List<List<IElement>> chemicalRows(GTPortGeneralStorage assembly) {
        List<List<IElement>> rows = new ArrayList<>();
        // Every listed stack becomes a row even when GTEmiJadeElement.of returns null; line then
        // drops the icon and keeps only the text.
        for (GTReactionStack stack : assembly.chemicalContents()) {
            rows.add(line(GTEmiJadeElement.of(stack, 1.0F), chemicalName(stack.id()), stack.amount(), ""));
        }
        return rows;
    }

    private static List<List<IElement>> essentiaRows(GTPortGeneralStorage assembly) {
        List<List<IElement>> rows = new ArrayList<>();
        for (GTReactionStack stack : assembly.essentiaContents()) {
            rows.add(line(GTEmiJadeElement.of(stack, 1.0F), aspectName(stack.id()), stack.amount(), ""));
        }
        return rows;
    }

    /** Localized Mekanism chemical name, falling back to the id path. */
    private static net.minecraft.network.chat.Component chemicalName(net.minecraft.resources.ResourceLocation id) {
        try {
            var holder = mekanism.api.MekanismAPI.CHEMICAL_REGISTRY.getHolder(id)
                    .orElse(null);
            if (holder != null) {
                return holder.value().getTextComponent();
            }
        } catch (NoClassDefFoundError | RuntimeException ignored) {
            // Mekanism missing or lookup failed: fall through to the id path.
        }
        // Only the path is shown, without the namespace, so ids from two namespaces that share a
        // path read the same.
        return net.minecraft.network.chat.Component.literal(id.getPath());
    }

    /** Localized Thaumcraft aspect name, falling back to the id path. */
    private static net.minecraft.network.chat.Component aspectName(net.minecraft.resources.ResourceLocation id) {
        try {
            net.minecraft.network.chat.Component name =
                    net.briroza.skina.goldentweaks.compat.thaumcraft.GTAspectNames.of(id.getPath());
            // A null name from GTAspectNames also falls back to the raw path; unlike chemicalName,
            // only NoClassDefFoundError is caught here.
            return name != null ? name : net.minecraft.network.chat.Component.literal(id.getPath());
        } catch (NoClassDefFoundError ignored) {
            return net.minecraft.network.chat.Component.literal(id.getPath());
        }
    }

    /** One row: optional icon, then the name and amount on a single line. */
    private static List<IElement> line(IElement icon, net.minecraft.network.chat.Component name,
                                       long amount, String unit) {
        List<IElement> row = new ArrayList<>();
        // The 2-px spacer is added only together with an icon, so rows without an icon start
        // directly with their text.
        if (icon != null) {
            row.add(icon);
            row.add(IElementHelper.get().spacer(2, 0));
        }
        // An empty literal serves as the root, so the white name and the aqua amount are appended
        // as separately styled siblings. The unit is attached with no separator, so callers pass
        // their own leading space, as in " mB".
        row.add(IElementHelper.get().text(
                net.minecraft.network.chat.Component.literal("")
                        .append(name.copy().withStyle(net.minecraft.ChatFormatting.WHITE))
                        .append(net.minecraft.network.chat.Component
                                .literal(" × " + net.briroza.skina.goldentweaks.content.multiblock.common.GTEnergyFormat.formatExpanded(amount) + unit)
                                .withStyle(net.minecraft.ChatFormatting.AQUA))));
        return row;
    }
}
