/*
 * Turns an AE2 key into the EMI stack that shows it: an item key becomes its item stack, a fluid key
 * one bucket of its fluid, and any other key type (essentia, chemicals, ...) goes through the
 * converters addons register with AE2's EMI integration. Client-side, for hover and favorites.
 */
package net.briroza.skina.goldentweaks.compat.ae2;

import appeng.api.integrations.emi.EmiStackConverter;
import appeng.api.integrations.emi.EmiStackConverters;
import appeng.api.stacks.AEFluidKey;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;

import dev.emi.emi.api.neoforge.NeoForgeEmiStack;
import dev.emi.emi.api.stack.EmiStack;

import org.jetbrains.annotations.Nullable;

public final class GTAe2EmiStacks {

    private GTAe2EmiStacks() {
    }

    /** The EMI stack for the key, or null when no converter knows its type. */
    @Nullable
    public static EmiStack toEmiStack(AEKey key) {
        if (key instanceof AEItemKey item) return EmiStack.of(item.toStack());
        // 1000 is one bucket's volume.
        if (key instanceof AEFluidKey fluid) return NeoForgeEmiStack.of(fluid.toStack(1000));
        for (EmiStackConverter converter : EmiStackConverters.getConverters()) {
            if (converter.getKeyType().isInstance(key)) {
                return converter.toEmiStack(new GenericStack(key, 1));
            }
        }
        return null;
    }
}
