// Stand-in for Curios (top.theillusivec4.curios), written from the mod's callers.
package top.theillusivec4.curios.api.type.capability;

import java.util.List;
import java.util.Optional;

import top.theillusivec4.curios.api.SlotResult;

/** An entity's curio slots. */
public interface ICuriosItemHandler {
    /** The stack in the slot of the type at the index, if it holds one. */
    Optional<SlotResult> findCurio(String identifier, int index);

    /** Every filled slot of the types. */
    List<SlotResult> findCurios(String... identifiers);
}
