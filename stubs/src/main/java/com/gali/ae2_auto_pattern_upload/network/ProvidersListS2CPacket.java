// Stand-in for ae2_auto_pattern_upload (com.gali.ae2_auto_pattern_upload), written from the mod's callers.
package com.gali.ae2_auto_pattern_upload.network;

/** The server's list of pattern providers, sent to the client. */
public class ProvidersListS2CPacket {
}
