// Stand-in for the Jade mod (snownee.jade), written from the mod's callers.
package snownee.jade.api.ui;

/** How a box around an element is drawn. */
public class BoxStyle {
    private static final BoxStyle NESTED = new BoxStyle();

    /** The box drawn inside a tooltip. */
    public static BoxStyle getNestedBox() {
        return NESTED;
    }
}
