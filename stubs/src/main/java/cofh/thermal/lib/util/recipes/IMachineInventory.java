// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.thermal.lib.util.recipes;

public interface IMachineInventory extends IThermalInventory {
}
