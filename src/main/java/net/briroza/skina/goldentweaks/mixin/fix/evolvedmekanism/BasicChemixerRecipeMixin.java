package net.briroza.skina.goldentweaks.mixin.fix.evolvedmekanism;

import fr.iglee42.evolvedmekanism.impl.BasicChemixerRecipe;
import fr.iglee42.evolvedmekanism.registries.EMBlocks;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

/**
 * Builds the Chemixer recipe's group and toast symbol from EMBlocks.CHEMIXER
 * on each call.
 */
@Mixin(value = BasicChemixerRecipe.class, remap = false)
public abstract class BasicChemixerRecipeMixin {

    /**
     * @reason resolve the Chemixer block on each call
     */
    @Overwrite
    public String getGroup() {
        // Reads EMBlocks.CHEMIXER on every call, with no cached value kept.
        return EMBlocks.CHEMIXER.getName();
    }

    /**
     * @reason create the Chemixer item stack on each call
     */
    @Overwrite
    public ItemStack getToastSymbol() {
        // A new stack each call, so callers never share one ItemStack instance.
        return new ItemStack(EMBlocks.CHEMIXER.asItem());
    }
}
