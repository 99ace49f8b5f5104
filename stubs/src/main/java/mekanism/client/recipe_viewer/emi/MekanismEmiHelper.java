// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.client.recipe_viewer.emi;

import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

import mekanism.api.chemical.Chemical;

/** Mekanism's EMI helper: chemicals as EMI stacks. */
public final class MekanismEmiHelper {
    public static final MekanismEmiHelper INSTANCE = new MekanismEmiHelper();

    private MekanismEmiHelper() {
    }

    public EmiStack createEmiStack(Holder<Chemical> chemical, long amount) {
        return new ChemicalEmiStack(chemical, amount);
    }

    /** A chemical shown in EMI. */
    public static final class ChemicalEmiStack extends EmiStack {
        private final Holder<Chemical> chemical;
        private final long amount;

        ChemicalEmiStack(Holder<Chemical> chemical, long amount) {
            this.chemical = chemical;
            this.amount = amount;
        }

        @Override
        public Object getKey() {
            return chemical.value();
        }

        @Override
        public long getAmount() {
            return amountOverride() >= 0 ? amountOverride() : amount;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public ResourceLocation getId() {
            return chemical.unwrapKey().map(key -> key.location()).orElse(null);
        }
    }
}
