/*
 * Parses and compares port channel lists written as comma-separated integers. parse is the single
 * parser, and normalise, isWildcard, effective and joins all build on it; effective is where a
 * blank or malformed list turns into the wildcard. For example " 2, 1,2 " parses to [2, 1],
 * normalises to "2,1", and joins("2,1", 5) is false.
 */
package net.briroza.skina.goldentweaks.content.multiblock.port;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Channel math for the port block. A port holds an ordered, deduped list of channel ids written as a comma-joined
 * decimal string ("0", "1", "1,2,3"). A port joins a controller channel when its list contains that channel or the
 * wildcard 0; a blank or malformed string counts as the wildcard.
 */
public final class GTPortChannels {

    /** The wildcard channel id (joins every controller). */
    public static final int WILDCARD = 0;
    /** The wildcard as channel text. */
    public static final String WILDCARD_TEXT = "0";

    private GTPortChannels() {
    }

    /** Canonical comma-joined form of {@code raw}; blank, malformed or wildcard-containing input becomes {@code "0"}. */
    public static String normalise(String raw) {
        List<Integer> channels = parse(raw);
        // Blank or malformed text ends as "0" here, so "1,,2" and "x" both normalise to the
        // wildcard.
        if (channels.isEmpty()) return WILDCARD_TEXT;
        // Any list containing the wildcard collapses to the wildcard alone.
        if (channels.contains(WILDCARD)) return WILDCARD_TEXT;
        // Ids keep their first-seen order rather than being sorted, so "3,1,3" becomes "3,1".
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < channels.size(); i++) {
            if (i > 0) b.append(',');
            b.append(channels.get(i));
        }
        return b.toString();
    }

    /**
     * Parse + dedupe the comma-separated string into a list of ids. A blank, null, or malformed input (an empty or
     * non-int token) returns an EMPTY list — distinct from the wildcard {@code [0]}.
     */
    public static List<Integer> parse(String raw) {
        if (raw == null || raw.isBlank()) return List.of();
        List<Integer> out = new ArrayList<>();
        // The -1 limit keeps trailing empty tokens, so "1," is rejected as malformed instead of
        // quietly parsing to [1].
        for (String token : raw.split(",", -1)) {
            String t = token.trim();
            if (t.isEmpty()) return List.of();
            int id;
            // Negative ids and forms like "+5" parse, while an out-of-range number throws and
            // rejects the whole list.
            try { id = Integer.parseInt(t); } catch (NumberFormatException e) { return List.of(); }
            if (!out.contains(id)) out.add(id);
        }
        return out;
    }

    /** True when {@code raw} parses to a list containing the wildcard id. */
    public static boolean isWildcard(String raw) {
        // Malformed or blank input returns false here, even though effective and joins treat it as
        // the wildcard.
        return parse(raw).contains(WILDCARD);
    }

    /** The parsed channels, or {@code [0]} when {@code raw} is blank or malformed. */
    public static List<Integer> effective(String raw) {
        List<Integer> parsed = parse(raw);
        return parsed.isEmpty() ? List.of(WILDCARD) : parsed;
    }

    /** Does a port with {@code portChannels} join {@code controllerChannel}? True for a wildcard port or a listed channel. */
    public static boolean joins(@Nullable String portChannels, int controllerChannel) {
        List<Integer> port = effective(portChannels);
        // effective never returns an empty list, so a null or blank port string always joins.
        return port.contains(WILDCARD) || port.contains(controllerChannel);
    }
}
