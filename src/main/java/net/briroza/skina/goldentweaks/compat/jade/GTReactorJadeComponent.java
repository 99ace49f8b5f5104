/*
 * Builds the Jade tooltip on the client for a reactor block from the compound that
 * GTReactorJadeProvider writes under ROOT on the server, so both classes must agree on every key
 * name. appendTooltip adds lines in a fixed order: status, active switches, channel, energy tier,
 * power and input figures, the progress and energy bars, then expected products. The bars are
 * built in two passes: their labels are made first, then padded to one shared pixel width measured
 * with the client font. Product rows resolve each synced id through the game registries, Mekanism
 * or EMI, and skip entries that cannot be resolved.
 */
package net.briroza.skina.goldentweaks.compat.jade;

import dev.emi.emi.api.stack.EmiIngredient;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mekanism.api.MekanismAPI;
import mekanism.api.chemical.Chemical;

import net.briroza.skina.goldentweaks.compat.thaumcraft.GTAspectNames;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTEnergyFormat;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStacks;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactorStatus;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortTier;
import net.briroza.skina.goldentweaks.util.GTDurationFormat;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.fluid.JadeFluidObject;
import snownee.jade.api.ui.BoxStyle;
import snownee.jade.api.ui.IElement;
import snownee.jade.api.ui.IElementHelper;
import snownee.jade.api.ui.ProgressStyle;

/**
 * Renders the server-synced reactor snapshot: status, active switches, energy tier and figures,
 * the progress and energy bars, and the expected products.
 */
public final class GTReactorJadeComponent implements IBlockComponentProvider {

    /** Empty bar track — a neutral dark grey. */
    private static final int BAR_TRACK = 0xFF55_5555;
    /** Progress fill colour. */
    private static final int PROGRESS_FILL = 0xFFD8_B33A;
    /** Energy fill colour, distinct from the progress fill. */
    private static final int ENERGY_FILL = 0xFFB0_3030;
    /** Text drawn on every bar: opaque, near white. */
    private static final int BAR_TEXT = 0xFFFF_FFFE;
    /** Max expected-product rows before a "+N more" summary. */
    private static final int MAX_PRODUCTS = 6;
    /** Nominal bar width pre-padding is applied to (see {@link #padBarText}) when only one bar shows. */
    private static final int SOLO_BAR_TEXT_WIDTH = 96;

    /**
     * Jade identifies this client-side component by this id; it is separate from the provider's
     * own id.
     */
    @Override
    public ResourceLocation getUid() {
        return ResourceLocation.fromNamespaceAndPath("goldentweaks", "chemical_reactor_body");
    }

    /**
     * Every optional line is hidden when its synced value is zero, false or absent, so a machine
     * reporting nothing beyond its status gets a one-line tooltip.
     */
    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        // getCompound yields an empty tag when the key is missing, which happens when the block
        // entity is not a GTMachineBlockEntity and the provider wrote nothing; the early return
        // then leaves the tooltip untouched.
        CompoundTag data = accessor.getServerData().getCompound(GTReactorJadeProvider.ROOT);
        if (data.isEmpty()) {
            return;
        }
        GTReactorStatus status = statusOf(data);
        boolean running = status == GTReactorStatus.PROCESSING;

        // Header, above the bars: machine status, then the active switches (hidden when none),
        // then the channel while processing.
        tooltip.add(statusLine(data, status));
        Component summary = switchSummary(data.getInt(GTReactorJadeProvider.FLAGS));
        if (summary != null) {
            tooltip.add(summary);
        }
        // The channel is shown only when HAS_CHANNEL was written, so a real channel 0 still
        // appears, while an absent channel reads false and is hidden.
        if (running && data.getBoolean(GTReactorJadeProvider.HAS_CHANNEL)) {
            tooltip.add(Component.translatable("gui.goldentweaks.jade.channel",
                    data.getInt(GTReactorJadeProvider.CHANNEL)).withStyle(ChatFormatting.GRAY));
        }

        // Energy tier line, hidden when there is no tier.
        int portEnergyTier = data.getInt(GTReactorJadeProvider.ENERGY_TIER);
        // A missing tier key reads as 0, so only positive tier levels are resolved through
        // GTPortTier.
        if (portEnergyTier > 0) {
            GTPortTier energyTier = GTPortTier.byLevel(portEnergyTier);
            // The label green (matching the figure lines), the tier code styled in the tier's own colour.
            tooltip.add(Component.translatable("gui.goldentweaks.jade.energy_tier.label")
                    .withStyle(ChatFormatting.GREEN)
                    .append(Component.literal(energyTier.code())
                            .withStyle(Style.EMPTY.withColor(energyTier.colour()))));
        }

        // An absent POWER key reads as 0L and hides the line; the provider clamps the value into
        // the range 0 to Long.MAX_VALUE.
        long activePowerDraw = data.getLong(GTReactorJadeProvider.POWER);
        if (activePowerDraw > 0L) {
            tooltip.add(figureLine("gui.goldentweaks.jade.power", activePowerDraw));
        }
        // The input rate; hidden when zero.
        int maxInputRate = data.getInt(GTReactorJadeProvider.RATE);
        if (maxInputRate > 0) {
            tooltip.add(figureLine("gui.goldentweaks.jade.max_input", maxInputRate));
        }

        // Progress bar while processing, energy bar when there is capacity.
        Component progressText = running ? progressLabel(data) : null;
        // A capacity of zero means no energy bar, which also guarantees that energyBar never
        // divides by zero.
        int energyCapacity = data.getInt(GTReactorJadeProvider.CAPACITY);
        Component energyText = energyCapacity > 0 ? energyLabel(data, energyCapacity) : null;
        // Pad every visible bar's text to one common width so the bars line up regardless of the
        // individual text lengths.
        int textWidth = sharedWidth(progressText, energyText);
        if (progressText != null) {
            tooltip.add(progressBar(data, padBarText(progressText, textWidth)));
        }
        if (energyText != null) {
            tooltip.add(energyBar(data, energyCapacity, padBarText(energyText, textWidth)));
        }

        // Expected products, last and only while processing.
        if (running) {
            appendProducts(tooltip, data);
        }
    }

    /** A "…: X FE/t" line with the figure in aqua. */
    private static Component figureLine(String labelKey, long feStt) {
        return Component.translatable(labelKey)
                .withStyle(ChatFormatting.GREEN)
                .append(Component.literal(GTEnergyFormat.formatWithUnit(feStt, "FE/t"))
                        .withStyle(ChatFormatting.AQUA));
    }

    /** Resolve the synced enum, falling back to {@link GTReactorStatus#OTHER} for unknown names. */
    private static GTReactorStatus statusOf(CompoundTag data) {
        // A missing STATUS key reads as an empty string, which valueOf rejects just like an
        // unknown name, so both end up as OTHER instead of throwing out of the tooltip.
        try {
            return GTReactorStatus.valueOf(data.getString(GTReactorJadeProvider.STATUS));
        } catch (IllegalArgumentException ignored) {
            return GTReactorStatus.OTHER;
        }
    }

    /**
     * The machine-status line added as the first tooltip line.
     * Formatting is keyed on the enum, never on translated words: processing is green, idle
     * yellow, everything else red; {@code INSUFFICIENT_ENERGY_HATCH} also formats its cost argument.
     */
    private static Component statusLine(CompoundTag data, GTReactorStatus status) {
        // STARTING shares the generic "other" key with OTHER. The key chosen for PROCESSING is
        // never used, because processing returns its own Jade-specific key below.
        String key = switch (status) {
            case OFF -> "gui.goldentweaks.chemical_reactor.status.off";
            case NO_ENERGY -> "gui.goldentweaks.chemical_reactor.status.no_energy";
            case INSUFFICIENT_ENERGY_HATCH -> "gui.goldentweaks.chemical_reactor.status.insufficient_energy_hatch";
            case BROKEN_STRUCTURE -> "gui.goldentweaks.chemical_reactor.status.broken_structure";
            case IDLE -> "gui.goldentweaks.chemical_reactor.status.idle";
            case PROCESSING -> "gui.goldentweaks.chemical_reactor.status.processing";
            case STARTING, OTHER -> "gui.goldentweaks.chemical_reactor.status.other";
        };
        if (status == GTReactorStatus.PROCESSING) {
            return Component.translatable("gui.goldentweaks.jade.status.processing")
                    .withStyle(ChatFormatting.GREEN);
        }
        // Only this status takes an argument: the synced REFUSED_COST, formatted in expanded form.
        if (status == GTReactorStatus.INSUFFICIENT_ENERGY_HATCH) {
            return Component.translatable(key,
                    GTEnergyFormat.formatExpanded(data.getInt(GTReactorJadeProvider.REFUSED_COST)))
                    .withStyle(ChatFormatting.RED);
        }
        // A switch expression over an enum must cover every constant, so PROCESSING and
        // INSUFFICIENT_ENERGY_HATCH are listed even though they returned earlier. STARTING is the
        // only status drawn white.
        ChatFormatting colour = switch (status) {
            case IDLE -> ChatFormatting.YELLOW;
            case OFF, NO_ENERGY, BROKEN_STRUCTURE, OTHER, INSUFFICIENT_ENERGY_HATCH -> ChatFormatting.RED;
            case PROCESSING, STARTING -> ChatFormatting.WHITE;
        };
        return Component.translatable(key).withStyle(colour);
    }

    /**
     * Icon-free text line listing the active-switch short labels, separated by spaces, the whole
     * line yellow. {@code null} when nothing is active.
     */
    @Nullable
    private static Component switchSummary(int flags) {
        // Labels are collected first so that spaces go only between them. Example: flags 5 sets
        // bits 1 and 4, giving the lock label, a space, then the batch label.
        java.util.List<Component> parts = new java.util.ArrayList<>();
        // Bits: 1 lock, 2 void, 4 batch, 0x10 isolate.
        if ((flags & 1) != 0) {
            parts.add(Component.translatable("gui.goldentweaks.chemical_reactor.lock.short"));
        }
        if ((flags & 2) != 0) {
            parts.add(Component.translatable("gui.goldentweaks.chemical_reactor.void.short"));
        }
        if ((flags & 4) != 0) {
            parts.add(Component.translatable("gui.goldentweaks.chemical_reactor.batch.short"));
        }
        if ((flags & 0x10) != 0) {
            parts.add(Component.translatable("gui.goldentweaks.chemical_reactor.isolate.short"));
        }
        if (parts.isEmpty()) {
            return null;
        }
        MutableComponent line = Component.empty();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                line.append(" ");
            }
            line.append(parts.get(i));
        }
        return line.withStyle(ChatFormatting.YELLOW);
    }

    /**
     * Translatable "<current> / <required>" label for the progress bar durations, kept as a
     * component so it localises and so {@link #padBarText} measures it while it is localised.
     */
    private static Component progressLabel(CompoundTag data) {
        int progress = data.getInt(GTReactorJadeProvider.PROGRESS);
        int length = data.getInt(GTReactorJadeProvider.LENGTH);
        // Both durations are passed raw to GTDurationFormat; progress beyond length is not clamped
        // in the text, only in the bar.
        return Component.translatable("gui.goldentweaks.jade.progress",
                GTDurationFormat.format(progress),
                GTDurationFormat.format(length));
    }

    /**
     * Stacked progress bar: filled fraction = progress/length, labelled with the
     * {@link #progressLabel current/required} duration.
     */
    private static IElement progressBar(CompoundTag data, Component progressText) {
        int progress = data.getInt(GTReactorJadeProvider.PROGRESS);
        int length = data.getInt(GTReactorJadeProvider.LENGTH);
        // A length of zero or less gives an empty bar instead of dividing by zero, and the ratio
        // is clamped to the range 0 to 1. Example: progress 50 of length 200 fills 0.25 of the
        // bar.
        float fraction = length <= 0 ? 0F : Math.max(0F, Math.min(1F, (float) progress / (float) length));
        return bar(fraction, progressText, PROGRESS_FILL);
    }

    /**
     * Translatable "<stored> / <capacity> FE" label for the energy bar, kept as a component so it
     * localises and so {@link #padBarText} measures it while it is localised.
     */
    private static Component energyLabel(CompoundTag data, int capacity) {
        int stored = data.getInt(GTReactorJadeProvider.ENERGY);
        // Stored energy and capacity are both rendered with the FE unit through the same
        // formatter, so the two halves match.
        return Component.translatable("gui.goldentweaks.jade.energy",
                GTEnergyFormat.formatWithUnit(stored, "FE"),
                GTEnergyFormat.formatWithUnit(capacity, "FE"));
    }

    /**
     * Stacked energy bar: filled fraction = stored/capacity, labelled with the
     * {@link #energyLabel stored/capacity FE}.
     */
    private static IElement energyBar(CompoundTag data, int capacity, Component energyText) {
        int stored = data.getInt(GTReactorJadeProvider.ENERGY);
        // The caller only builds this bar when capacity is above zero, so the division is defined.
        // Stored energy above capacity still clamps to a full bar.
        float fraction = Math.max(0F, Math.min(1F, (float) stored / (float) capacity));
        return bar(fraction, energyText, ENERGY_FILL);
    }

    /**
     * Both bars share this style: the grey track, near-white text and a nested box, with only the
     * fill colour differing. fitContentX is turned off, which is why the text padding decides how
     * the bars line up.
     */
    private static IElement bar(float fraction, Component text, int fillColour) {
        ProgressStyle style = IElementHelper.get().progressStyle()
                .color(BAR_TRACK, fillColour)
                .textColor(BAR_TEXT)
                .fitContentX(false);
        return IElementHelper.get().progress(fraction, text, style, BoxStyle.getNestedBox(), false);
    }

    /**
     * The shared bar width: the wider of the two bar texts when both are present (so the padded bars
     * line up), otherwise the nominal {@link #SOLO_BAR_TEXT_WIDTH}.
     */
    private static int sharedWidth(@Nullable Component progressText, @Nullable Component energyText) {
        // Widths are measured on the already localised components, so the alignment holds in every
        // language.
        return progressText != null && energyText != null
                ? Math.max(font().width(progressText), font().width(energyText))
                : SOLO_BAR_TEXT_WIDTH;
    }

    /**
     * Appends trailing spaces to a bar's text so it spans about {@code targetWidth} pixels, counting
     * 4 pixels per space.
     */
    private static Component padBarText(Component text, int targetWidth) {
        int width = font().width(text);
        if (width >= targetWidth) {
            return text;
        }
        // Spaces are counted at 4 pixels each and rounded down, so the result can fall up to 3
        // pixels short. Example: text 60 pixels wide with target 96 gets (96 - 60) / 4 = 9 spaces.
        int spaces = (targetWidth - width) / 4;
        if (spaces <= 0) {
            return text;
        }
        return Component.empty().append(text).append(" ".repeat(spaces));
    }

    private static Font font() {
        // Every width measurement uses the client's current font, so padding matches what Jade
        // actually draws.
        return Minecraft.getInstance().font;
    }

    /**
     * Appends one row per expected product (icon + label), capped at {@link #MAX_PRODUCTS} with a
     * "+N more" summary when there are more.
     */
    private static void appendProducts(ITooltip tooltip, CompoundTag data) {
        // A missing or empty list adds nothing, not even the header line.
        ListTag products = data.getList(GTReactorJadeProvider.PRODUCTS, Tag.TAG_COMPOUND);
        if (products.isEmpty()) {
            return;
        }
        tooltip.add(Component.translatable("gui.goldentweaks.jade.expected").withStyle(ChatFormatting.GRAY));
        int shown = 0;
        // The cap counts shown rows, not indices, so an unresolvable entry does not use up one of
        // the six slots.
        for (int i = 0; i < products.size() && shown < MAX_PRODUCTS; i++) {
            CompoundTag product = products.getCompound(i);
            IElement icon = iconOf(product);
            // An entry whose icon cannot be resolved is skipped entirely, leaving no blank row.
            if (icon == null) {
                continue;
            }
            // One row per product: [icon][spacer][name and amount].
            List<IElement> row = new ArrayList<>(3);
            row.add(icon);
            row.add(IElementHelper.get().spacer(2, 0));
            row.add(IElementHelper.get().text(productLabel(product)));
            tooltip.add(row);
            shown++;
        }
        // The remainder counts every entry that was not shown, including skipped ones. Example: 8
        // products with one unresolvable among the first seven shows 6 rows and "+2 more".
        int remaining = products.size() - shown;
        if (remaining > 0) {
            tooltip.add(Component.translatable("gui.goldentweaks.jade.more", remaining)
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    /**
     * The icon for one expected product, or {@code null} when it can't be resolved client-side:
     * fluids and items from the registries, named stacks through EMI.
     */
    @Nullable
    private static IElement iconOf(CompoundTag product) {
        String kind = product.getString(GTReactorJadeProvider.PRODUCT_KIND);
        // tryParse returns null for a malformed id, and the entry is then dropped.
        ResourceLocation id = ResourceLocation.tryParse(product.getString(GTReactorJadeProvider.PRODUCT_ID));
        if (id == null) {
            return null;
        }
        if (GTReactorJadeProvider.KIND_FLUID.equals(kind)) {
            Fluid fluid = BuiltInRegistries.FLUID.getOptional(id).orElse(null);
            if (fluid == null) {
                return null;
            }
            // The fluid icon is built with amount 1, because the amount appears only in the label.
            return IElementHelper.get().fluid(JadeFluidObject.of(fluid, 1));
        }
        if (GTReactorJadeProvider.KIND_NAMED.equals(kind)) {
            // Named stacks are drawn through EMI with amount 1, again leaving the quantity to the
            // label.
            return emiIconOf(product, id, 1);
        }
        // Any kind that is neither fluid nor named, including "item" or a missing kind, is looked
        // up as an item.
        Item item = BuiltInRegistries.ITEM.getOptional(id).orElse(null);
        if (item == null) {
            return null;
        }
        return IElementHelper.get().item(new ItemStack(item));
    }

    /**
     * The product label: name then amount, the amount formatted via {@link GTEnergyFormat#formatExpanded};
     * fluids and chemicals in mB, items after a multiplication sign.
     */
    private static Component productLabel(CompoundTag product) {
        String kind = product.getString(GTReactorJadeProvider.PRODUCT_KIND);
        ResourceLocation id = ResourceLocation.tryParse(product.getString(GTReactorJadeProvider.PRODUCT_ID));
        long count = product.getLong(GTReactorJadeProvider.PRODUCT_COUNT);
        // The count is formatted once and reused by whichever branch builds the label.
        String amount = GTEnergyFormat.formatExpanded(count);
        Component name = nameOf(product, kind, id);
        if (name == null) {
            // When no name resolves, the id path is used, or "?" when the id itself failed to
            // parse.
            name = Component.literal(id == null ? "?" : id.getPath());
        }
        if (GTReactorJadeProvider.KIND_FLUID.equals(kind)) {
            // The label is built on an empty literal so that appending leaves the resolved name
            // component unchanged.
            return Component.literal("").append(name).append(" " + amount + " mB");
        }
        if (GTReactorJadeProvider.KIND_NAMED.equals(kind)) {
            // Only a real CHEMICAL is measured in mB; other named stacks show no unit.
            return realKindOf(product) == GTReactionStack.Kind.CHEMICAL
                    ? Component.literal("").append(name).append(" " + amount + " mB")
                    : Component.literal("").append(name).append(" " + amount);
        }
        // Items get a multiplication sign before the count.
        return Component.literal("").append(name).append(" × " + amount);
    }

    /** The human name for a product: fluid name, item name, or named-stack's real name (chem/aspect). */
    @Nullable
    private static Component nameOf(CompoundTag product, String kind, @Nullable ResourceLocation id) {
        if (id == null) {
            return null;
        }
        if (GTReactorJadeProvider.KIND_FLUID.equals(kind)) {
            Fluid fluid = BuiltInRegistries.FLUID.getOptional(id).orElse(null);
            return fluid == null ? null : fluid.getFluidType().getDescription();
        }
        if (GTReactorJadeProvider.KIND_NAMED.equals(kind)) {
            // Any named stack whose real kind is not CHEMICAL is treated as an aspect and looked
            // up by its id path.
            GTReactionStack.Kind real = realKindOf(product);
            if (real == GTReactionStack.Kind.CHEMICAL) {
                // Mekanism's chemical name when available, else the id path.
                try {
                    // The lookup sits inside a try block because Mekanism classes may be missing
                    // at runtime; a NoClassDefFoundError or a registry failure falls back to the
                    // id path.
                    Holder.Reference<Chemical> chemical = MekanismAPI.CHEMICAL_REGISTRY.getHolder(id).orElse(null);
                    if (chemical != null) {
                        return chemical.value().getTextComponent();
                    }
                } catch (NoClassDefFoundError | RuntimeException ignored) {
                    // fallback below
                }
                return Component.literal(id.getPath());
            }
            String aspect = id.getPath();
            try {
                // GTAspectNames may return null for an unknown aspect, and its class may be
                // absent; both cases fall back to the raw path.
                Component named = GTAspectNames.of(aspect);
                return named == null ? Component.literal(aspect) : named;
            } catch (NoClassDefFoundError absent) {
                return Component.literal(aspect);
            }
        }
        Item item = BuiltInRegistries.ITEM.getOptional(id).orElse(null);
        return item == null ? null : new ItemStack(item).getHoverName();
    }

    /**
     * An EMI icon for a named chemical/aspect stack, or {@code null} when EMI is absent or the stack can't be
     * resolved. The stack is rebuilt from the synced {@code RealKind}, id and amount.
     */
    @Nullable
    private static IElement emiIconOf(CompoundTag product, ResourceLocation id, long count) {
        // The loaded check runs before any EMI-dependent call, so the EMI classes are not touched
        // when the mod is absent.
        if (!ModList.get().isLoaded("emi")) {
            return null;
        }
        GTReactionStack.Kind realKind = realKindOf(product);
        // The stack is rebuilt from the synced real kind, id and count. The last argument is
        // always empty, because nothing more is synced.
        GTReactionStack stack = new GTReactionStack(realKind, id, count, java.util.Optional.empty());
        ClientLevel level = Minecraft.getInstance().level;
        // With no client level, null registry access is passed and GTReactionStacks has to cope
        // without it.
        EmiIngredient ingredient = GTReactionStacks.toEmiIngredient(stack, level == null ? null : level.registryAccess());
        return ingredient == null ? null : new GTEmiJadeElement(ingredient, 1F);
    }

    /** The entry's {@link GTReactorJadeProvider#PRODUCT_REAL_KIND}, defaulting to {@code CHEMICAL}. */
    private static GTReactionStack.Kind realKindOf(CompoundTag product) {
        // A linear scan is used instead of valueOf, so a missing or unknown name falls through to
        // CHEMICAL without an exception. This matches the provider, which writes RealKind only for
        // named entries.
        String name = product.getString(GTReactorJadeProvider.PRODUCT_REAL_KIND);
        for (GTReactionStack.Kind kind : GTReactionStack.Kind.values()) {
            if (kind.name().equals(name)) {
                return kind;
            }
        }
        return GTReactionStack.Kind.CHEMICAL;
    }

}
