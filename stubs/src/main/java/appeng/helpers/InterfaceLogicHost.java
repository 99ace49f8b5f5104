// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.helpers;

/** A block entity or part that hosts an ME interface. */
public interface InterfaceLogicHost {
    InterfaceLogic getInterfaceLogic();
}
