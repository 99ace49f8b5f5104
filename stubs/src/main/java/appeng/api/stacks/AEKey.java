// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.stacks;

/** What the ME network stores: an item, a fluid or another kind of resource. */
public abstract class AEKey {
}
