// Stand-in for JEI (mezz.jei.api), written from the mod's callers.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
