// Stand-in for EMI (dev.emi.emi), written from the mod's callers.
package dev.emi.emi.api;

public interface EmiPlugin {
    void register(EmiRegistry registry);
}
