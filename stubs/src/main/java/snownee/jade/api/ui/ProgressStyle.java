// Stand-in for the Jade mod (snownee.jade), written from the mod's callers.
package snownee.jade.api.ui;

/** How a progress bar is drawn: track and fill colours, text colour, whether it fits its text's width. */
public class ProgressStyle {
    public int color;
    public int color2;
    public int textColor;
    public boolean fitContentX = true;

    public ProgressStyle color(int color, int color2) {
        this.color = color;
        this.color2 = color2;
        return this;
    }

    public ProgressStyle textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ProgressStyle fitContentX(boolean fitContentX) {
        this.fitContentX = fitContentX;
        return this;
    }
}
