/*
 * Log4j logger that hands messages on to an SLF4J logger. Every isEnabled overload asks
 * forwardable, which looks only at the level. So DEBUG, TRACE, OFF and null never reach
 * logMessage, and all other levels do. logMessage adds the prefix and applies the duplicate and
 * budget checks. The private log method then picks the matching SLF4J call. The seen set and both
 * counters are shared by all threads using one instance, and they are concurrent types.
 */
package net.briroza.skina.goldentweaks.util;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.message.Message;
import org.apache.logging.log4j.spi.AbstractLogger;
import org.slf4j.Logger;

/**
 * Forwards log calls to an SLF4J target with a prefix. Non-error messages are
 * forwarded only once per distinct (prefix-free) text and only up to a budget
 * per level (WARN, and INFO for everything else); repeats and calls beyond the
 * budget are dropped. ERROR/FATAL always pass through.
 */
public class ThrottledForwardingLogger extends AbstractLogger {

    /**
     * Destination for every message that gets through.
     */
    private final Logger target;
    private final String prefix;

    /**
     * Holds the message text without the prefix. WARN and INFO share this set, so a text first
     * logged at INFO is still suppressed if it later arrives as WARN, and the reverse also holds.
     */
    private final Set<String> seen = ConcurrentHashMap.newKeySet();
    /**
     * Counts distinct non-WARN texts. Because of the && short-circuit, it grows only when seen.add
     * succeeds.
     */
    private final AtomicInteger infoUsed = new AtomicInteger();
    private final AtomicInteger warnUsed = new AtomicInteger();

    public ThrottledForwardingLogger(Logger target, String prefix) {
        this.target = target;
        this.prefix = prefix;
    }

    @Override
    public Level getLevel() {
        // Accept every level; filtering happens in isEnabled and logMessage
        return Level.ALL;
    }

    @Override
    public void logMessage(String fqcn, Level level, Marker marker, Message message, Throwable t) {
        // A null message or null formatted text is dropped at every level, including ERROR.
        if (message == null) return;
        String raw = message.getFormattedMessage();
        if (raw == null) return;
        String finalMsg = prefix + raw;

        // ERROR and FATAL skip the seen set, so they are never deduplicated and never use up a
        // budget.
        if (level == Level.ERROR || level == Level.FATAL) {
            log(target, level, finalMsg, t);
            return;
        }

        // Example: the first 96 distinct WARN texts are logged. The 97th is added to seen but not
        // logged, so any repeat of it is also suppressed. Any other forwardable level, INFO or a
        // custom one, falls to the info budget below.
        if (level == Level.WARN) {
            if (seen.add(raw) && warnUsed.incrementAndGet() <= WARN_BUDGET) {
                log(target, level, finalMsg, t);
            }
            return;
        }

        // INFO and anything we let through
        if (seen.add(raw) && infoUsed.incrementAndGet() <= INFO_BUDGET) {
            log(target, level, finalMsg, t);
        }
    }

    /**
     * ERROR and FATAL map to error and WARN maps to warn. Every other level is written at info,
     * and the throwable is attached only when one is present.
     */
    private static void log(Logger logger, Level level, String msg, Throwable t) {
        if (level == Level.ERROR || level == Level.FATAL) {
            if (t != null) logger.error(msg, t);
            else logger.error(msg);
        } else if (level == Level.WARN) {
            if (t != null) logger.warn(msg, t);
            else logger.warn(msg);
        } else {
            if (t != null) logger.info(msg, t);
            else logger.info(msg);
        }
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, Message message, Throwable t) {
        // The answer ignores the message and marker, so callers always build the message, and
        // throttling is decided later in logMessage.
        return forwardable(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, CharSequence message, Throwable t) {
        return forwardable(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, Object message, Throwable t) {
        return forwardable(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Throwable t) {
        return forwardable(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message) {
        return forwardable(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object... params) {
        return forwardable(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object p0) {
        return forwardable(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object p0, Object p1) {
        return forwardable(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object p0, Object p1, Object p2) {
        return forwardable(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object p0, Object p1, Object p2, Object p3) {
        return forwardable(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object p0, Object p1, Object p2, Object p3, Object p4) {
        return forwardable(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        return forwardable(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        return forwardable(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        return forwardable(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8) {
        return forwardable(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9) {
        return forwardable(level);
    }

    /**
     * A null level is refused rather than compared.
     */
    private static boolean forwardable(Level level) {
        if (level == null) return false;
        return level != Level.DEBUG && level != Level.TRACE && level != Level.OFF;
    }

    /**
     * The budgets apply to each logger instance and never reset, so a new instance starts again at
     * zero.
     */
    private static final int INFO_BUDGET = 24;
    private static final int WARN_BUDGET = 96;
}
