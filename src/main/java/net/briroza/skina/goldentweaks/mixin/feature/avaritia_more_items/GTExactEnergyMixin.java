/*
 * Adds a nullable BigInteger energy slot to MatchedMultiblockRecipe through GTExactEnergy, so a
 * recipe can carry an energy value wider than its own energyPerTick(). gt$setExactEnergy stores
 * the value and gt$exactEnergy reads it back.
 */
package net.briroza.skina.goldentweaks.mixin.feature.avaritia_more_items;

import java.math.BigInteger;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTExactEnergy;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe.MatchedMultiblockRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Carries an exact recipe energy as a {@link BigInteger}. When none was set, it falls back to
 * the recipe's {@code energyPerTick()}.
 */
@Mixin(value = MatchedMultiblockRecipe.class, remap = false)
public abstract class GTExactEnergyMixin implements GTExactEnergy {
    @Unique private BigInteger gt$exactEnergy;

    @Override
    public void gt$setExactEnergy(BigInteger exact) {
        this.gt$exactEnergy = exact;
    }

    @Override
    public BigInteger gt$exactEnergy() {
        // Setting null clears the slot, so the next read widens energyPerTick() again: for
        // example, 500 comes back as BigInteger 500.
        if (this.gt$exactEnergy != null) return this.gt$exactEnergy;
        return BigInteger.valueOf(((MatchedMultiblockRecipe) (Object) this).energyPerTick());
    }
}
