// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.helpers;

/** What an ME interface stocks and accepts. */
public class InterfaceLogic {
}
