// Stand-in for the Annuus mod, written from the mod's callers.
package com.github.cao.awa.annuus.network.packet.client.update;

public record NoticeUpdateServerAnnuusPayload(String version) {
}
