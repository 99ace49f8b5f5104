// Stand-in for JEI (mezz.jei), written from the mod's callers.
package mezz.jei.api.helpers;

/** Makes JEI's drawables. */
public interface IGuiHelper {
}
