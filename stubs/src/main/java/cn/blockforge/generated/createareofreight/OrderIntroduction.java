// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight;

/** The text an order comes with; a blank template id means none was found. */
public record OrderIntroduction(String templateId, String contentId, String commissionerId, String title, String body,
        String signature) {
    public static final OrderIntroduction EMPTY = new OrderIntroduction("", "", "", "", "", "");
}
