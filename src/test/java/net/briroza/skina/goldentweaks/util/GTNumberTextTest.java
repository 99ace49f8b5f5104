/*
 * Checks GTNumberInput's parsing of typed numbers and GTDurationFormat's tick formatting. Only the
 * duration test launches StandInLauncher.
 */
package net.briroza.skina.goldentweaks.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Locale;

import net.neoforged.fml.loading.StandInLauncher;

import org.junit.jupiter.api.Test;

/** Typed numbers for the machine and port fields, and tick durations shown in screens. */
class GTNumberTextTest {
    @Test
    void parsesGroupingAndScaleSuffixesAndClampsToInt() {
        assertEquals(2000, GTNumberInput.parseInt("2k"));
        assertEquals(12000, GTNumberInput.parseInt("12 000"));
        assertEquals(1500, GTNumberInput.parseInt("1.5K"));
        assertEquals(1_000_000, GTNumberInput.parseInt("1,000,000"));
        // 5g is five billion, past Integer.MAX_VALUE, so it clamps; -5g likewise clamps to
        // MIN_VALUE.
        assertEquals(Integer.MAX_VALUE, GTNumberInput.parseInt("5g"));
        assertEquals(Integer.MIN_VALUE, GTNumberInput.parseInt("-5g"));
        assertNull(GTNumberInput.parseInt("k"));
        assertNull(GTNumberInput.parseInt("3x"));
        assertNull(GTNumberInput.parseInt(" "));
    }

    @Test
    void readsTheLocalesDecimalMarkAndItsOwnGrouping() {
        Locale before = Locale.getDefault();
        // Germany uses a comma decimal mark, so "1,5k" parses to 1500, and group's output must
        // parse back to 12000. finally restores the old default.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(1500, GTNumberInput.parseInt("1,5k"));
            assertEquals(12000, GTNumberInput.parseInt(GTNumberInput.group(12000)));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    void formatsTicksInTheCoarsestFittingUnit() throws Exception {
        StandInLauncher.launch();
        assertEquals("19 t", GTDurationFormat.format(19).getString());
        assertEquals("1.5s", GTDurationFormat.format(30).getString());
        // 1250 ticks are 62.5 seconds, shown as 1m 3s.
        assertEquals("1m 3s", GTDurationFormat.format(1250).getString());
        assertEquals("1h 0m 0s", GTDurationFormat.format(72_000).getString());
        // 1,800,000 ticks are 90,000 seconds, or 25 hours: 1d 1h.
        assertEquals("1d 1h 0m 0s", GTDurationFormat.format(1_800_000).getString());
    }
}
