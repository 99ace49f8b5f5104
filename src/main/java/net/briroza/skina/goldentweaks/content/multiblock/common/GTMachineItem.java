/*
 * Builds the tooltip for a multiblock machine's item. A fixed summary of kind, controls and
 * circuits comes first. It is followed either by a shift prompt or, while shift is held on the
 * client, a structure listing of size, controller layer and parts. All text comes from translation
 * keys styled with chat colours, so the wording lives in language files. Subclasses change the
 * listing by overriding the size, controller layer, parts and key methods, and the casing key
 * given to the constructor names the shell row and fills the note on optional parts.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.loading.FMLEnvironment;

import org.jetbrains.annotations.NotNull;

/**
 * Block item of a multiblock machine that shows machine info in its tooltip.
 * <p>
 * Kind, controls and circuits are always shown; the structure listing appears while shift is held.
 */
public class GTMachineItem extends BlockItem {
    /**
     * Translation keys for every tooltip row; kindKey, overclockCircuitKey and parallelCircuitKey
     * return the defaults among them, so subclasses can swap those rows.
     */
    private static final String KIND_LABEL = "tooltip.goldentweaks.chemical_reactor.kind.label";
    private static final String KIND_VALUE = "tooltip.goldentweaks.chemical_reactor.kind.value";
    private static final String CONTROLS_HEADER = "tooltip.goldentweaks.chemical_reactor.controls";
    private static final String CONTROLS_LIST = "tooltip.goldentweaks.chemical_reactor.controls.list";
    private static final String CIRCUITS_OVERCLOCK = "tooltip.goldentweaks.chemical_reactor.circuit.overclock";
    private static final String CIRCUITS_PARALLEL = "tooltip.goldentweaks.chemical_reactor.circuit.parallel";
    private static final String SHIFT_PROMPT = "tooltip.goldentweaks.chemical_reactor.shift";
    private static final String SHIFT_KEY = "tooltip.goldentweaks.chemical_reactor.shift.key";
    private static final String SHIFT_SUFFIX = "tooltip.goldentweaks.chemical_reactor.shift.suffix";
    private static final String SIZE_LABEL = "tooltip.goldentweaks.chemical_reactor.size.label";
    private static final String SIZE_AXIS = "tooltip.goldentweaks.chemical_reactor.size.axis";
    private static final String STRUCT_HEADER = "tooltip.goldentweaks.chemical_reactor.structure";
    private static final String CONTROLLER_LABEL = "tooltip.goldentweaks.chemical_reactor.controller.label";
    private static final String CONTROLLER_VALUE = "tooltip.goldentweaks.chemical_reactor.controller.value";
    /** Suffix on parts without a minimum; takes the casing name as argument. */
    private static final String FREE_NOTE = "tooltip.goldentweaks.chemical_reactor.structure.any";
    private static final String BOOST = "tooltip.goldentweaks.chemical_reactor.boost";
    private static final String HINT = "tooltip.goldentweaks.chemical_reactor.hint";

    /** Dimensions, defaulting to 3x3x4; override for other types. */
    protected int sizeX() { return 3; }
    /**
     * sizeX, sizeY and sizeZ are printed in that order under the L, W and H labels of the size
     * line.
     */
    protected int sizeY() { return 3; }
    protected int sizeZ() { return 4; }
    /**
     * Printed as the argument of the controller row.
     */
    protected int controllerLayer() { return 2; }
    /**
     * Minimum printed on the casing row of the default parts list.
     */
    protected static final int MIN_SHELLS = 8;
    private static final String INDENT = "    ";
    /**
     * Translation key of the casing's name: it labels the shell row and is the argument of
     * FREE_NOTE on every zero-minimum row.
     */
    private final String casingKey;
    /**
     * Used when the two-argument constructor is called.
     */
    private static final String DEFAULT_CASING = "block.goldentweaks.shell_pe";

    /** One line of the listed structure: minimum count and name key. */
    public record Part(int minimum, String nameKey) {}

    /** Structure parts; the shell row is named by the casing key. */
    protected List<Part> parts() {
        // Only the casing row has a minimum; the other eleven rows have 0, so each gets the
        // FREE_NOTE suffix. The list is rebuilt on every call and cannot be modified.
        return List.of(
                new Part(MIN_SHELLS, casingKey),
                new Part(0, "tooltip.goldentweaks.chemical_reactor.part.input_bus"),
                new Part(0, "tooltip.goldentweaks.chemical_reactor.part.fluid_input"),
                new Part(0, "tooltip.goldentweaks.chemical_reactor.part.chemical_input"),
                new Part(0, "tooltip.goldentweaks.chemical_reactor.part.essentia_input"),
                new Part(0, "tooltip.goldentweaks.chemical_reactor.part.output_bus"),
                new Part(0, "tooltip.goldentweaks.chemical_reactor.part.fluid_output"),
                new Part(0, "tooltip.goldentweaks.chemical_reactor.part.chemical_output"),
                new Part(0, "tooltip.goldentweaks.chemical_reactor.part.essentia_output"),
                new Part(0, "tooltip.goldentweaks.chemical_reactor.part.general_input"),
                new Part(0, "tooltip.goldentweaks.chemical_reactor.part.general_output"),
                new Part(0, "tooltip.goldentweaks.chemical_reactor.part.energy_input"));
    }

    /** Translation key for the machine-kind row. */
    protected String kindKey() { return KIND_VALUE; }
    /** Translation keys for the circuits shown in the circuit row. */
    protected String overclockCircuitKey() { return CIRCUITS_OVERCLOCK; }
    protected String parallelCircuitKey() { return CIRCUITS_PARALLEL; }

    public GTMachineItem(Block block, Item.Properties properties) {
        this(block, properties, DEFAULT_CASING);
    }

    /**
     * casingKey is stored right after super, and parts() reads it, so it is set before any tooltip
     * is built.
     */
    public GTMachineItem(Block block, Item.Properties properties, String casingKey) {
        super(block, properties);
        this.casingKey = casingKey;
    }

    /** The lang key of the casing block this machine's shell is made of. */
    protected String casingKey() {
        return casingKey;
    }

    @Override
    public void appendHoverText(@NotNull ItemStack stack, @NotNull TooltipContext context, List<Component> tooltip,
                                @NotNull TooltipFlag flag) {
        // These rows are always added in this order: kind, controls header, controls list, then
        // both circuits on one line.
        tooltip.add(row(KIND_LABEL, ChatFormatting.WHITE, kindKey(), ChatFormatting.YELLOW));
        tooltip.add(Component.translatable(CONTROLS_HEADER).withStyle(ChatFormatting.WHITE));
        tooltip.add(Component.translatable(CONTROLS_LIST).withStyle(ChatFormatting.YELLOW));
        // The two circuit names share a line, separated by a literal space, in aqua and green.
        tooltip.add(Component.translatable(overclockCircuitKey()).withStyle(ChatFormatting.AQUA)
                .append(Component.literal(" ")).append(Component.translatable(parallelCircuitKey()).withStyle(ChatFormatting.GREEN)));

        // On a dedicated server, or without shift, the prompt row takes the place of the structure
        // listing.
        if (shiftDown()) {
            addStructure(tooltip);
        } else {
            tooltip.add(Component.translatable(SHIFT_PROMPT)
                    .withStyle(ChatFormatting.DARK_GRAY)
                    .append(Component.translatable(SHIFT_KEY).withStyle(ChatFormatting.WHITE))
                    .append(Component.translatable(SHIFT_SUFFIX).withStyle(ChatFormatting.DARK_GRAY)));
        }
    }

    /** Client-only: {@code Screen} must not be touched on a dedicated server. */
    private static boolean shiftDown() {
        // The && short-circuits, so Screen.hasShiftDown is never evaluated unless the distribution
        // is the client.
        return FMLEnvironment.dist.isClient() && Screen.hasShiftDown();
    }

    private void addStructure(List<Component> tooltip) {
        // Listing order: size, structure header, controller, one row per part, then the boost and
        // hint rows.
        tooltip.add(sizeLine());
        tooltip.add(Component.translatable(STRUCT_HEADER).withStyle(ChatFormatting.WHITE));
        tooltip.add(controllerLine());
        for (Part part : parts()) {
            tooltip.add(partLine(part, casingKey));
        }
        tooltip.add(Component.translatable(BOOST).withStyle(ChatFormatting.BLUE));
        tooltip.add(Component.translatable(HINT).withStyle(ChatFormatting.GREEN));
    }

    private Component sizeLine() {
        final ChatFormatting number = ChatFormatting.GOLD;
        final ChatFormatting unit = ChatFormatting.DARK_GRAY;
        // With the defaults the line reads: size label, 3, axis separator, 3, separator, 4, then "
        // ("; numbers are gold and separators dark gray.
        MutableComponent line = Component.translatable(SIZE_LABEL).withStyle(ChatFormatting.WHITE)
                .append(Component.literal(String.valueOf(sizeX())).withStyle(number))
                .append(Component.translatable(SIZE_AXIS).withStyle(unit))
                .append(Component.literal(String.valueOf(sizeY())).withStyle(number))
                .append(Component.translatable(SIZE_AXIS).withStyle(unit))
                .append(Component.literal(String.valueOf(sizeZ())).withStyle(number))
                .append(Component.literal(" (").withStyle(unit));
        // The literal labels L, W and H follow with the same separator, so the values X, Y, Z pair
        // with L, W, H.
        line.append(Component.literal("L").withStyle(number))
                .append(Component.translatable(SIZE_AXIS).withStyle(unit))
                .append(Component.literal("W").withStyle(number))
                .append(Component.translatable(SIZE_AXIS).withStyle(unit))
                .append(Component.literal("H").withStyle(number))
                .append(Component.literal(")").withStyle(unit));
        return line;
    }

    private Component controllerLine() {
        // Reads as indent, controller label, then CONTROLLER_VALUE with the layer as its argument,
        // "2" by default.
        return Component.literal(INDENT)
                .append(Component.translatable(CONTROLLER_LABEL).withStyle(ChatFormatting.WHITE))
                .append(Component.translatable(CONTROLLER_VALUE, String.valueOf(controllerLayer()))
                        .withStyle(ChatFormatting.DARK_GRAY));
    }

    /** Minimum count and part name; parts without a minimum get the any-casing note. */
    private static Component partLine(Part part, String casingKey) {
        // Example: the default shell row starts with the indent and "8+"; an optional row starts
        // with "0+".
        Component line = Component.literal(INDENT + part.minimum() + "+").withStyle(ChatFormatting.GOLD)
                .append(Component.literal(" "))
                .append(Component.translatable(part.nameKey()).withStyle(ChatFormatting.WHITE));
        if (part.minimum() == 0) {
            // copy() yields a MutableComponent because line is typed as Component; the note is
            // appended with the casing name as its argument.
            line = line.copy().append(Component.translatable(FREE_NOTE,
                    Component.translatable(casingKey)).withStyle(ChatFormatting.DARK_GRAY));
        }
        return line;
    }

    private static Component row(String labelKey, ChatFormatting labelStyle, String valueKey, ChatFormatting valueStyle) {
        // Label and value keep separate styles because the value is appended as a child with its
        // own formatting.
        return Component.translatable(labelKey).withStyle(labelStyle)
                .append(Component.translatable(valueKey).withStyle(valueStyle));
    }
}
