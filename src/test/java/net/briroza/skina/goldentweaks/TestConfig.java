package net.briroza.skina.goldentweaks;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Config options set for the length of one test body. */
public final class TestConfig {
    private TestConfig() {
    }

    /** Runs the body with the option set, then puts the option back. */
    public static <T> void with(ModConfigSpec.ConfigValue<T> option, T value, Runnable body) {
        T before = option.get();
        option.set(value);
        try {
            body.run();
        } finally {
            option.set(before);
        }
    }
}
