// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.geckolib3.core.molang;

import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.molang.value.DoubleValue;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.molang.value.IValue;

public class MolangParser {
    /** A numeric literal of an expression. */
    public IValue getConstant(String literal) {
        return new DoubleValue(Double.parseDouble(literal));
    }
}
