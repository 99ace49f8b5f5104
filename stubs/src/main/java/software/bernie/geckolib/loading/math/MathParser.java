// Stand-in for GeckoLib, written from the mod's callers.
package software.bernie.geckolib.loading.math;

import java.util.List;

import com.google.gson.JsonElement;

import software.bernie.geckolib.loading.math.value.Constant;
import software.bernie.geckolib.loading.math.value.Variable;

/** Parses a number or a single symbol; whole Molang expressions are beyond the stand-in. */
public final class MathParser {
    private MathParser() {
    }

    public static MathValue parseJson(JsonElement element) {
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) {
            return new Constant(element.getAsDouble());
        }
        return compileMolang(element.getAsString());
    }

    public static MathValue compileMolang(String expression) {
        return parseSymbols(List.of(expression.strip()));
    }

    public static MathValue parseSymbols(List<String> symbols) {
        String symbol = String.join("", symbols);
        try {
            return new Constant(Double.parseDouble(symbol));
        } catch (NumberFormatException notANumber) {
            return new Variable(symbol);
        }
    }
}
