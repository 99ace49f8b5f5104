// Stand-in for ae2peat (yuuki1293.ae2peat), written from the mod's callers.
package yuuki1293.ae2peat.menu;

import appeng.menu.slot.RestrictedInputSlot;

public class PatternEncodingAccessTermMenu {
    private final RestrictedInputSlot encodedPatternSlot = new RestrictedInputSlot(0, 147, 40);
}
