package net.briroza.skina.goldentweaks.compat.ftbquests.client;

/**
 * Per image state for FTB Quests recipe lookup.
 */
public interface GTQuestImageRecipeBinding {

    /**
     * Prefixed names keep these mixin methods from clashing with members of the target class.
     */
    String goldentweaks$imageRecipeId();
    String goldentweaks$imageUsesId();

    void goldentweaks$setImageRecipeId(String id);
    void goldentweaks$setImageUsesId(String id);
}
