package net.briroza.skina.goldentweaks.compat.thaumcraft.client;

import net.minecraft.world.inventory.tooltip.TooltipComponent;

import thaumcraft.api.aspects.Aspect;

/** Tooltip component carrying a pair of aspects. */
public record GTAspectRecipeTooltip(Aspect first, Aspect second) implements TooltipComponent {}
