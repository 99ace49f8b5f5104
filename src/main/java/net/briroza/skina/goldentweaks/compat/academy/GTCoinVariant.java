/*
 * Gets and sets the coin variant id string; GTThermalRailgunCoins casts CoinEntity to this type.
 */
package net.briroza.skina.goldentweaks.compat.academy;

/** Lets a thrown coin carry the id of the item it was thrown from.
 */
public interface GTCoinVariant {

    String gt$getCoinVariant();

    void gt$setCoinVariant(String variant);
}
