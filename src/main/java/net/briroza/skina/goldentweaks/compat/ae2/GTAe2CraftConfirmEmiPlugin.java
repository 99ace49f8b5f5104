/*
 * EMI plugin that describes AE2's craft confirm screen to EMI, but only when AE2 is loaded. It
 * registers a bounds provider so EMI treats the whole screen rectangle as occupied, a stack
 * provider so the hovered entry is reported to EMI as an EmiStack, and the essentia converter.
 * Both providers are asked about every screen. They return null or EMPTY unless the screen is an
 * AE2 screen whose menu is a CraftConfirmMenu.
 */
package net.briroza.skina.goldentweaks.compat.ae2;

import appeng.client.gui.AEBaseScreen;
import appeng.menu.me.crafting.CraftConfirmMenu;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.stack.EmiStackInteraction;
import dev.emi.emi.api.widget.Bounds;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModList;

@EmiEntrypoint
public class GTAe2CraftConfirmEmiPlugin implements EmiPlugin {

    @Override
    public void register(EmiRegistry registry) {
        // Si AE2 no está, nada a registrar
        if (!ModList.get().isLoaded("ae2")) return;

        // Registrar providers con referencias a métodos
        registry.addGenericScreenBoundsProvider(GTAe2CraftConfirmEmiPlugin::craftConfirmBounds);
        registry.addGenericStackProvider(GTAe2CraftConfirmEmiPlugin::craftConfirmStack);

        // Essentia de Thaumic Energistics: AEssentiaKey ↔ tag
        // Out of the build until the multiblock and thaumcraft areas come in (see mod/pom.xml); then:
        // GTAe2EssentiaConverter.register();
    }

    private static boolean isCraftConfirm(AEBaseScreen<?> ae) {
        return ae.getMenu() instanceof CraftConfirmMenu;
    }

    private static Bounds craftConfirmBounds(Screen s) {
        if (s instanceof AEBaseScreen<?> ae && isCraftConfirm(ae)) {
            // Bounds span the full GUI, from the left and top corner across xSize by ySize.
            return new Bounds(ae.getGuiLeft(), ae.getGuiTop(), ae.getXSize(), ae.getYSize());
        }
        return null;
    }

    private static EmiStackInteraction craftConfirmStack(Screen s, int mouseX, int mouseY) {
        if (s instanceof AEBaseScreen<?> ae && isCraftConfirm(ae)) {
            var hovered = ae.getStackUnderMouse(mouseX, mouseY);
            if (hovered == null) return EmiStackInteraction.EMPTY;
            EmiStack stack = GTAe2EmiStacks.toEmiStack(hovered.stack().what());
            // The stack is reported with no recipe attached, and unconvertible keys give EMPTY.
            return (stack == null || stack.isEmpty()) ? EmiStackInteraction.EMPTY : new EmiStackInteraction(stack, null, false);
        }
        return EmiStackInteraction.EMPTY;
    }
}
