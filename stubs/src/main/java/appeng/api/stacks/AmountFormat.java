// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.stacks;

/** How an amount is written: SLOT is short enough for a slot overlay. */
public enum AmountFormat {
    FULL,
    SLOT
}
