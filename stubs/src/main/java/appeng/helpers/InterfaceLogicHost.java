// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.helpers;

/** An ME interface, as a block or a cable-bus part. */
public interface InterfaceLogicHost {
    InterfaceLogic getInterfaceLogic();
}
