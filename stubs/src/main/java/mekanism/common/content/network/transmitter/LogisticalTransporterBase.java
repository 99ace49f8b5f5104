// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.common.content.network.transmitter;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import mekanism.common.content.transporter.TransporterStack;

/** A logistical transporter with the stacks in transit through it, by id. */
public class LogisticalTransporterBase {
    protected final Int2ObjectMap<TransporterStack> transit = new Int2ObjectOpenHashMap<>();

    public void addStack(int id, TransporterStack stack) {
        transit.put(id, stack);
    }

    public int getTransitCount() {
        return transit.size();
    }
}
