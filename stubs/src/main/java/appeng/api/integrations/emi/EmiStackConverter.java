// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.integrations.emi;

import appeng.api.stacks.GenericStack;

import dev.emi.emi.api.stack.EmiStack;

import org.jetbrains.annotations.Nullable;

public interface EmiStackConverter {
    Class<?> getKeyType();

    @Nullable
    EmiStack toEmiStack(GenericStack stack);

    @Nullable
    GenericStack toGenericStack(EmiStack stack);
}
