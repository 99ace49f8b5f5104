package net.briroza.skina.goldentweaks.mixin.fix.cqa;

import org.spongepowered.asm.mixin.Mixin;

// Empty mixin on the quest entity icon classes; declares no members.
@Mixin(targets = {
        "ru.hollowhorizon.additions.questing.client.EntityIcon",
        "ru.hollowhorizon.additions.questing.client.EntityIconLighting",
        "ru.hollowhorizon.additions.questing.client.InvalidEntityIcon"
}, remap = false)
public abstract class EntityIconDummyMixin {
}
