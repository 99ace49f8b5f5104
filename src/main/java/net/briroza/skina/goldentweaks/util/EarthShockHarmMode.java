/*
 * Three named modes for which entities an earth shock harms.
 */
package net.briroza.skina.goldentweaks.util;

public enum EarthShockHarmMode {
    OnlyLiving,
    ExceptItemXp,
    AllEntity
}
