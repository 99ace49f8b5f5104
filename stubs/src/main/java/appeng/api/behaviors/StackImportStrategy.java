// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.behaviors;

public interface StackImportStrategy {
    /** Moves stacks from the world into the context's storage; tells whether anything moved. */
    boolean transfer(StackTransferContext context);
}
