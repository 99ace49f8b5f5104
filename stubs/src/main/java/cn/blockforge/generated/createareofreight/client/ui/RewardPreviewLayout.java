// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight.client.ui;

/** How many 18-pixel reward icons fit in a row beside its label and counter. */
public final class RewardPreviewLayout {
    private RewardPreviewLayout() {
    }

    public record Layout(int icons, int width) {
    }

    public static Layout inline(int maxWidth, int labelWidth, int counterWidth, int previewCount, int total) {
        int fit = Math.max(0, (maxWidth - labelWidth - counterWidth) / 18);
        int icons = Math.min(previewCount, fit);
        return new Layout(icons, labelWidth + icons * 18 + (total > icons ? counterWidth : 0));
    }
}
