/*
 * Turns a count of game ticks into translatable duration text, choosing the coarsest fitting unit
 * at 20 ticks per second. Below one second it shows raw ticks, and below one minute it shows
 * seconds with one decimal. Beyond that, it rounds to whole seconds and splits them into minutes,
 * hours or days, with each tier also carrying the smaller remainders.
 */
package net.briroza.skina.goldentweaks.util;

import java.util.Locale;

import net.minecraft.network.chat.Component;

public final class GTDurationFormat {

    public static final int TICKS_PER_SECOND = 20;

    private static final int SECONDS_PER_MINUTE = 60;
    private static final int MINUTES_PER_HOUR = 60;
    private static final int HOURS_PER_DAY = 24;

    private static final String KEY_TICKS = "goldentweaks.duration.ticks";
    private static final String KEY_SECONDS = "goldentweaks.duration.seconds";
    private static final String KEY_SECONDS_DECIMAL = "goldentweaks.duration.seconds_decimal";
    private static final String KEY_MINUTES_SECONDS = "goldentweaks.duration.minutes_seconds";
    private static final String KEY_HOURS = "goldentweaks.duration.hours";
    private static final String KEY_DAYS = "goldentweaks.duration.days";

    private GTDurationFormat() {}

    public static Component format(int gameTicks) {
        // Zero and negative counts also land here, since they are under 20.
        if (gameTicks < TICKS_PER_SECOND) return Component.translatable(KEY_TICKS, gameTicks);

        double totalSeconds = gameTicks / (double) TICKS_PER_SECOND;
        if (totalSeconds < SECONDS_PER_MINUTE) {
            return Component.translatable(KEY_SECONDS_DECIMAL, oneDecimal(totalSeconds));
        }

        // Above a minute the time is rounded to whole seconds first. For example, 1250 ticks is
        // 62.5 s, which rounds to 63 and gives 1 minute and 3 seconds.
        long seconds = Math.round(totalSeconds);
        long minutes = seconds / SECONDS_PER_MINUTE;
        if (minutes < MINUTES_PER_HOUR) {
            return Component.translatable(KEY_MINUTES_SECONDS, minutes, seconds % SECONDS_PER_MINUTE);
        }

        long hours = minutes / MINUTES_PER_HOUR;
        if (hours < HOURS_PER_DAY) {
            return Component.translatable(KEY_HOURS, hours, minutes % MINUTES_PER_HOUR, seconds % SECONDS_PER_MINUTE);
        }

        long days = hours / HOURS_PER_DAY;
        return Component.translatable(KEY_DAYS, days, hours % HOURS_PER_DAY, minutes % MINUTES_PER_HOUR, seconds % SECONDS_PER_MINUTE);
    }

    private static String oneDecimal(double value) {
        // Locale.ROOT keeps the decimal mark a dot whatever the default locale, so 30 ticks gives
        // 1.5.
        return String.format(java.util.Locale.ROOT, "%.1f", value);
    }
}
