/*
 * Formats longs with the default locale's digit grouping and parses typed numbers that may contain
 * grouping marks, spaces and a one-letter scale suffix. Each letter in UNITS is a further factor
 * of 1000, so k is 10^3 and m is 10^6. parseInt builds on parseDecimal and clamps the result to
 * the int range.
 */
package net.briroza.skina.goldentweaks.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public final class GTNumberInput {

    private static final String UNITS = "kmgtpezy";
    private static final BigDecimal THOUSAND = BigDecimal.valueOf(1000);

    private GTNumberInput() {}

    public static String group(long value) {
        DecimalFormat format = new DecimalFormat(
            "#,##0", DecimalFormatSymbols.getInstance(Locale.getDefault()));
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(value);
    }

    @Nullable
    public static Integer parseInt(String raw) {
        BigDecimal value = parseDecimal(raw);
        if (value == null) return null;
        BigDecimal truncated = value.setScale(0, RoundingMode.DOWN);
        // Out-of-range values clamp rather than fail: "5g" is 5,000,000,000, above
        // Integer.MAX_VALUE, so it returns 2147483647.
        if (truncated.compareTo(BigDecimal.valueOf(Integer.MAX_VALUE)) > 0) return Integer.MAX_VALUE;
        if (truncated.compareTo(BigDecimal.valueOf(Integer.MIN_VALUE)) < 0) return Integer.MIN_VALUE;
        return truncated.intValue();
    }

    @Nullable
    public static BigDecimal parseDecimal(String raw) {
        if (raw == null) return null;
        String text = stripGrouping(raw.trim());
        if (text.isEmpty()) return null;

        int steps = 0;
        char last = text.charAt(text.length() - 1);
        // The suffix is case-insensitive, so "1.5K" becomes 1.5 times 1000, or 1500, while an
        // unknown letter such as "x" yields null.
        if (Character.isLetter(last)) {
            int unit = UNITS.indexOf(Character.toLowerCase(last));
            if (unit < 0) return null;
            steps = unit + 1;
            text = text.substring(0, text.length() - 1);
        }
        // A lone suffix such as "k" leaves nothing to parse, so the result is null.
        if (text.isEmpty()) return null;

        BigDecimal value;
        try {
            value = new BigDecimal(text);
        } catch (NumberFormatException rejected) {
            return null;
        }
        return steps == 0 ? value : value.multiply(THOUSAND.pow(steps));
    }

    private static String stripGrouping(String text) {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.getDefault());
        char separator = symbols.getGroupingSeparator();
        char decimal = symbols.getDecimalSeparator();
        StringBuilder out = new StringBuilder(text.length());
        for (int index = 0; index < text.length(); index++) {
            char character = text.charAt(index);
            // The locale's decimal mark becomes '.'. Other commas, the locale's grouping separator
            // and all whitespace are removed, so "12 000k" reads as 12000k.
            if (character == decimal) {
                out.append('.');
            } else if (character != ',' && character != separator && !Character.isWhitespace(character)) {
                out.append(character);
            }
        }
        return out.toString();
    }
}
