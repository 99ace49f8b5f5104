// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.parts;

/** A part on one side of a cable bus. */
public interface IPart {
}
