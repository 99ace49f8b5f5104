// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.api.chemical;

import mekanism.api.Action;

/** Tanks of chemicals. */
public interface IChemicalHandler {
    int getChemicalTanks();

    ChemicalStack getChemicalInTank(int tank);

    void setChemicalInTank(int tank, ChemicalStack stack);

    long getChemicalTankCapacity(int tank);

    boolean isValid(int tank, ChemicalStack stack);

    /** Inserts into the tank; returns what did not fit. */
    ChemicalStack insertChemical(int tank, ChemicalStack stack, Action action);

    ChemicalStack extractChemical(int tank, long amount, Action action);

    /** Inserts into the tanks in order; returns what did not fit. */
    default ChemicalStack insertChemical(ChemicalStack stack, Action action) {
        ChemicalStack left = stack;
        for (int tank = 0; tank < getChemicalTanks() && !left.isEmpty(); tank++) {
            left = insertChemical(tank, left, action);
        }
        return left;
    }

    /** Extracts up to the stack's amount of its chemical from the tanks. */
    default ChemicalStack extractChemical(ChemicalStack stack, Action action) {
        long taken = 0;
        for (int tank = 0; tank < getChemicalTanks() && taken < stack.getAmount(); tank++) {
            if (ChemicalStack.isSameChemical(getChemicalInTank(tank), stack)) {
                taken += extractChemical(tank, stack.getAmount() - taken, action).getAmount();
            }
        }
        return taken == 0 ? ChemicalStack.EMPTY : stack.copyWithAmount(taken);
    }
}
