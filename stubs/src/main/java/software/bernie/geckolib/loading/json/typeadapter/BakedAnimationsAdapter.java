// Stand-in for GeckoLib, written from the mod's callers.
package software.bernie.geckolib.loading.json.typeadapter;

import java.util.List;

import com.google.gson.JsonArray;

import software.bernie.geckolib.loading.math.MathValue;
import software.bernie.geckolib.loading.math.value.Constant;

public final class BakedAnimationsAdapter {
    private BakedAnimationsAdapter() {
    }

    /** The easing arguments of one keyframe; its single lambda compiles to lambda$buildKeyframeStack$0. */
    public static List<MathValue> buildKeyframeStack(JsonArray easingArgs) {
        return easingArgs.asList().stream().map(arg -> (MathValue) new Constant(arg.getAsDouble())).toList();
    }
}
