// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api;

public interface EmiPlugin {
    void register(EmiRegistry registry);
}
