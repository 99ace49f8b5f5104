// Stand-in for Thaumic Energistics (thaumicenergistics), written from the mod's callers.
package thaumicenergistics.common.integration.appeng;

import thaumcraft.api.aspects.Aspect;

/** The essentia side Thaumic Energistics adds to an ME interface's logic. */
public interface IEssentiaInterfaceLogic {
    boolean thE$essentiaActive();

    Aspect thE$stockAspect();

    int thE$stockAmount(Aspect aspect);

    int thE$takeFromStock(Aspect aspect, int amount);

    int thE$acceptEssentia(Aspect aspect, int amount);
}
