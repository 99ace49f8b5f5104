// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.skill;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;

public final class AcademyAttachments {
    private static final AttachmentType<PlayerAbilityData> ABILITY = AttachmentType.of(PlayerAbilityData::new);
    public static final Supplier<AttachmentType<PlayerAbilityData>> PLAYER_ABILITY = () -> ABILITY;

    private AcademyAttachments() {
    }
}
