/*
 * Lets EMI see the quest ingredient under the cursor on FTB Library screens. register installs the
 * provider only when ftbquests is loaded. provideStackAt then asks the wrapped GUI for its
 * ingredient under the mouse and turns a non-empty item or fluid into an EMI stack; anything else
 * gives EMPTY.
 */
package net.briroza.skina.goldentweaks.compat.ftbquests.client;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.stack.EmiStackInteraction;
import dev.ftb.mods.ftblibrary.ui.IScreenWrapper;
import dev.ftb.mods.ftblibrary.util.client.PositionedIngredient;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * FTB Quests EMI hover integration.
 */
@SuppressWarnings("UnstableApiUsage")
@EmiEntrypoint
public class GTFtbQuestEmiPlugin implements EmiPlugin {

    @Override
    public void register(EmiRegistry registry) {
        // Returning before registration means the provider is never added when ftbquests is
        // absent.
        if (!ModList.get().isLoaded("ftbquests")) {
            return;
        }

        registry.addGenericStackProvider(GTFtbQuestEmiPlugin::provideStackAt);
    }

    private static EmiStackInteraction provideStackAt(Screen screen, int mouseX, int mouseY) {
        // Screens that are not FTB Library wrappers have no ingredient lookup, so they yield
        // EMPTY.
        if (!(screen instanceof IScreenWrapper wrapper)) {
            return EmiStackInteraction.EMPTY;
        }

        // No ingredient becomes null, which fails both instanceof checks below and falls through
        // to EMPTY.
        Object ingredient = wrapper.getGui().getIngredientUnderMouse()
                .map(PositionedIngredient::ingredient)
                .orElse(null);

        if (ingredient instanceof ItemStack itemStack && !itemStack.isEmpty()) {
            return new EmiStackInteraction(EmiStack.of(itemStack), null, false);
        }

        if (ingredient instanceof FluidStack fluidStack && !fluidStack.isEmpty()) {
            // The fluid's amount is carried over, so a 1000 unit stack becomes an EMI fluid stack
            // of 1000.
            return new EmiStackInteraction(EmiStack.of(fluidStack.getFluid(), fluidStack.getAmount()), null, false);
        }

        return EmiStackInteraction.EMPTY;
    }
}
