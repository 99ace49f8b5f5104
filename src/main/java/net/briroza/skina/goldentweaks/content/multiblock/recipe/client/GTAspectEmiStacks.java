/*
 * Converts an aspect tag into an EMI stack by calling GTScexAspectBridge.stackFor and keeping the
 * result only when it is already an EmiStack.
 */
package net.briroza.skina.goldentweaks.content.multiblock.recipe.client;

import dev.emi.emi.api.stack.EmiStack;

import net.briroza.skina.goldentweaks.compat.thaumcraft.GTScexAspectBridge;

/**
 * Bridges an aspect tag to an EMI stack via {@link GTScexAspectBridge}.
 */
public final class GTAspectEmiStacks {

  /**
   * Holds only a static helper, so the private constructor prevents instances.
   */
  private GTAspectEmiStacks() {}

  /**
   * The EMI stack for {@code tag}, or {@code null} when {@link GTScexAspectBridge#stackFor} yields nothing that is an
   * {@link EmiStack}.
   */
  public static EmiStack of(String tag) {
    Object stack = GTScexAspectBridge.stackFor(tag);
    return stack instanceof EmiStack emiStack ? emiStack : null;
  }
}
