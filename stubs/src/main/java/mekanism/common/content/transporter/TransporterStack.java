// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.common.content.transporter;

/** A stack travelling through logistical transporters toward a destination. */
public class TransporterStack {
    private final long dest;

    public TransporterStack(long dest) {
        this.dest = dest;
    }

    /** The destination, a packed BlockPos. */
    public long getDest() {
        return dest;
    }
}
