// Stand-in for Spectrum (de.dafuqs.spectrum), written from the mod's callers.
package de.dafuqs.spectrum.registries;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public final class SpectrumEventListeners {
    /** How many hits the listener saw made with a weapon item. */
    public static int weaponHits;

    private SpectrumEventListeners() {
    }

    /** Spectrum's weapon effects start from the weapon item of the hit; the stand-in counts the hits. */
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        ItemStack weapon = event.getSource().getWeaponItem();
        if (!weapon.isEmpty()) {
            weaponHits++;
        }
    }
}
