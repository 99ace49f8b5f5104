// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.api.chemical;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

import mekanism.api.MekanismAPI;

/** An amount of one chemical. */
public final class ChemicalStack {
    public static final ChemicalStack EMPTY = new ChemicalStack(null, 0);

    private final Holder<Chemical> chemical;
    private long amount;

    public ChemicalStack(Holder<Chemical> chemical, long amount) {
        this.chemical = chemical;
        this.amount = amount;
    }

    public boolean isEmpty() {
        return this == EMPTY || chemical == null || amount <= 0;
    }

    public long getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public Holder<Chemical> getChemicalHolder() {
        return chemical;
    }

    public Chemical getChemical() {
        return chemical == null ? null : chemical.value();
    }

    public ChemicalStack copyWithAmount(long amount) {
        return isEmpty() ? EMPTY : new ChemicalStack(chemical, amount);
    }

    public ChemicalStack copy() {
        return copyWithAmount(amount);
    }

    public static boolean isSameChemical(ChemicalStack a, ChemicalStack b) {
        return a.getChemical() == b.getChemical();
    }

    /** Saves the chemical's id and the amount. */
    public Tag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", String.valueOf(MekanismAPI.CHEMICAL_REGISTRY.getKey(getChemical())));
        tag.putLong("amount", getAmount());
        return tag;
    }

    public static ChemicalStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        return id == null ? EMPTY : MekanismAPI.CHEMICAL_REGISTRY.getHolder(id)
                .map(holder -> new ChemicalStack(holder, tag.getLong("amount"))).orElse(EMPTY);
    }

    @Override
    public String toString() {
        return getAmount() + " " + (chemical == null ? "empty" : chemical.unwrapKey().map(key -> key.location().toString()).orElse("?"));
    }
}
