// Stand-in for Astral Sorcery (hellfirepvp.astralsorcery), written from the mod's callers.
package hellfirepvp.astralsorcery.common.data.sync;

import java.util.function.Supplier;

/** A kind of data kept on the server and mirrored to the client. */
public record SyncDataType<S, C>(String name, Supplier<S> serverData, Supplier<C> clientData) {
}
