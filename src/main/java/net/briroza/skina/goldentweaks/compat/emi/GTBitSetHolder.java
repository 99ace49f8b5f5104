/*
 * Gives callers direct access to an object's bits as a raw long array through gt$bits.
 */
package net.briroza.skina.goldentweaks.compat.emi;

public interface GTBitSetHolder {
	long[] gt$bits();
}
