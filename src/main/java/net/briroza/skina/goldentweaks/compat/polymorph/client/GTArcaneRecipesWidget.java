package net.briroza.skina.goldentweaks.compat.polymorph.client;

import com.illusivesoulworks.polymorph.api.PolymorphApi;
import com.illusivesoulworks.polymorph.api.client.base.AbstractRecipesWidget;

import net.briroza.skina.goldentweaks.compat.polymorph.GTArcaneRecipes;
import net.briroza.skina.goldentweaks.network.packet.C2SSelectArcaneRecipePacket;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The shared client widget for both GoldenTweaks arcane viewports (the
 * Thaumcraft arcane workbench and the Thaumic Energistics arcane crafting
 * terminal). It extends Polymorph's {@link AbstractRecipesWidget} and adds an
 * explicit output slot to anchor the selector and a selection router that picks
 * the synthetic-id C2S packet for arcane entries versus Polymorph's own packet
 * for regular recipes.
 */
public class GTArcaneRecipesWidget extends AbstractRecipesWidget {
    /** Horizontal offset of the selector. */
    private static final int LIST_X_OFFSET = -4;

    /** Vertical offset of the selector below the output slot. */
    private static final int LIST_Y_OFFSET = 22;

    private final Slot outputSlot;

    public GTArcaneRecipesWidget(AbstractContainerScreen<?> screen, Slot outputSlot) {
        super(screen, LIST_X_OFFSET, LIST_Y_OFFSET);
        this.outputSlot = outputSlot;
    }

    @Override
    public Slot getOutputSlot() {
        return this.outputSlot;
    }

    @Override
    public int getYPos() {
        // Track the output slot's position.
        return this.outputSlot.y + LIST_Y_OFFSET;
    }

    @Override
    public void selectRecipe(ResourceLocation id) {
        // Synthetic arcane ids resolve server-side by index; other recipes
        // keep Polymorph's own selection packet.
        if (GTArcaneRecipes.isSynthetic(id)) {
            PacketDistributor.sendToServer(new C2SSelectArcaneRecipePacket(id));
        } else {
            PolymorphApi.getInstance().getNetwork().sendPlayerRecipeSelectionC2S(id);
        }
    }
}
