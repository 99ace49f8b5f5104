package net.briroza.skina.goldentweaks.mixin.fix.extendedae_plus;

/**
 * Empty placeholder class with no mixin annotations.
 */
final class GuiExPatternProviderLayoutMixin {

    /**
     * Private constructor; the class is never instantiated.
     */
    private GuiExPatternProviderLayoutMixin() {
    }
}
