/*
 * Gets and sets a float beam scale held by the implementing object.
 */
package net.briroza.skina.goldentweaks.compat.academy;

/**
 * Accessor for a beam scale value carried on an entity.
 */
public interface GTBeamScale {

    float gt$getBeamScale();

    void gt$setBeamScale(float scale);
}
