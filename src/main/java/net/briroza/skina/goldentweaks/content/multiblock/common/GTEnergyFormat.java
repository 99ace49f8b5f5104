/*
 * Turns energy amounts into display strings, either a compact number with an SI prefix or the full
 * integer with locale digit grouping. Every compact entry point, for long or BigInteger, goes
 * through the private format(BigInteger, boolean), which divides by 1000 per prefix step, rounds
 * to two decimals and strips trailing zeros; the boolean decides whether the prefix is appended.
 * formatWithUnit calls both forms of that method to decide where the unit goes.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Energy formatter: SI prefixes in steps of 10^3, two fractional digits, trailing zeros trimmed.
 */
public final class GTEnergyFormat {

    /**
     * The index equals the number of 1000-steps taken; values past the last prefix stay at Y with
     * a number of 1000 or more.
     */
    private static final String[] UNITS = {"", "k", "M", "G", "T", "P", "E", "Z", "Y"};
    /** Marker between mantissa and exponent in exponent notation. */
    private static final String EXPONENT_MARK = "e";
    private static final int SCALE = 2;

    private GTEnergyFormat() {
    }

    /**
     * Compact SI format, e.g. {@code 1.5} or {@code 2.57 k}.
     */
    public static String format(long value) {
        return format(BigInteger.valueOf(value), true);
    }

    /** Compact number only, without the SI prefix, e.g. {@code 2.57}. */
    public static String formatNumber(long value) {
        return format(BigInteger.valueOf(value), false);
    }

    /** Full value with locale grouping, e.g. {@code 2,571} — no energy unit. */
    public static String formatExpanded(long value) {
        // Uses the JVM default locale's grouping separator, so the output can be 2,571 or 2.571
        // depending on the machine.
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.getDefault()));
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(value);
    }

    /** {@link #format(BigInteger)} followed by the given unit. */
    public static String formatWithUnit(long value, String unit) {
        return formatWithUnit(BigInteger.valueOf(value), unit);
    }

    /** Compact number only, without the SI prefix, e.g. {@code 2.57}. Arbitrary precision. */
    public static String formatNumber(BigInteger value) {
        return format(value, false);
    }

    /**
     * Compact SI format plus a trailing unit, for values of arbitrary size.
     */
    public static String formatWithUnit(BigInteger value, String unit) {
        String formatted = format(value);
        if (unit.isEmpty()) {
            return formatted;
        }
        // With an SI prefix the unit is attached directly to it, e.g. "2.57 kEU".
        boolean compact = formatted.length() > format(value, false).length();
        return compact ? formatted + unit : formatted + " " + unit;
    }

    /** Full-value display: {@link #formatExpanded} plus a trailing unit. */
    public static String formatExpandedWithUnit(long value, String unit) {
        String formatted = formatExpanded(value);
        return unit.isEmpty() ? formatted : formatted + " " + unit;
    }

    /**
     * Compact SI format, e.g. {@code 1.5} or {@code 2.57 k}, for values of arbitrary size.
     */
    public static String format(BigInteger value) {
        return format(value, true);
    }

    private static String format(BigInteger value, boolean withUnit) {
        // Works on the absolute value and adds the minus sign at the end, so both signs choose the
        // same prefix.
        boolean negative = value.signum() < 0;
        BigDecimal magnitude = new BigDecimal(value.abs());
        int tier = 0;
        // Example: 2571 becomes 2.571 at tier 1, rounds to 2.57 and prints 2.57 k.
        while (tier < UNITS.length - 1 && magnitude.compareTo(THOUSAND) >= 0) {
            magnitude = magnitude.movePointLeft(3);
            tier++;
        }
        magnitude = magnitude.setScale(SCALE, RoundingMode.HALF_UP);
        // Rounding can reach 1000, e.g. 999999 gives 999.999 at tier 1, rounds to 1000.00, and
        // moves to 1.00000 at tier 2, printing 1 M.
        if (magnitude.compareTo(THOUSAND) >= 0 && tier < UNITS.length - 1) {
            magnitude = magnitude.movePointLeft(3);
            tier++;
        }
        magnitude = magnitude.stripTrailingZeros();
        // toPlainString is needed because stripTrailingZeros turns 100.00 into 1E+2, which would
        // otherwise print in scientific form.
        String mantissa = magnitude.toPlainString();
        if (negative) {
            mantissa = "-" + mantissa;
        }
        if (!withUnit) {
            return mantissa;
        }
        if (tier > 0) {
            return mantissa + " " + UNITS[tier];
        }
        // Unprefixed values of 1000 or more use exponent notation in multiples of three.
        int exponent = 0;
        BigDecimal trimmed = magnitude;
        while (trimmed.compareTo(THOUSAND) >= 0) {
            trimmed = trimmed.movePointLeft(3);
            exponent++;
        }
        if (exponent == 0) {
            return mantissa;
        }
        return trimmed.stripTrailingZeros().toPlainString() + EXPONENT_MARK + (exponent * 3);
    }

    /**
     * Declared after the methods but set during class initialization, before any static method
     * here can run.
     */
    private static final BigDecimal THOUSAND = BigDecimal.valueOf(1000);
}
