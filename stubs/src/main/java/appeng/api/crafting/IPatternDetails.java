// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.crafting;

import java.util.List;

import appeng.api.stacks.GenericStack;

public interface IPatternDetails {
    List<GenericStack> getOutputs();
}
