// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.helpers;

/** The working part of an ME interface. */
public class InterfaceLogic {
}
