// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.widget;

public class FillingArrowWidget extends Widget {
    public FillingArrowWidget(int x, int y, int time) {
    }
}
