// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.geckolib3.core.molang.value;

public interface IValue {
    double get();
}
