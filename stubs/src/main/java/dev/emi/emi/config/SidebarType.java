// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.config;

public enum SidebarType {
    FAVORITES,
    INDEX
}
