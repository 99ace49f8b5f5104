package net.briroza.skina.goldentweaks.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Field;
import java.util.List;

import com.elfmcys.yesstevemodel.O0O0oOOOOo00o0o00o0o00oO;
import com.elfmcys.yesstevemodel.O0o00O0oO000O0oOOO0OoOoo;
import com.elfmcys.yesstevemodel.OO0o0ooO0oOoOO00o0O0OOo0;
import com.elfmcys.yesstevemodel.o000OOo0ooo00o0OOOOOOO0O;
import com.elfmcys.yesstevemodel.oOO0000OO00oO0000OooO0O0;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import io.github.douira.glsl_transformer.ast.transform.ASTParser;
import net.irisshaders.iris.compat.sodium.config.IrisConfig;
import net.irisshaders.iris.pipeline.transform.TransformPatcher;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.fml.loading.StandInLauncher;
import software.bernie.geckolib.loading.json.typeadapter.BakedAnimationsAdapter;
import software.bernie.geckolib.loading.math.MathParser;
import software.bernie.geckolib.loading.math.MathValue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** GeckoLib and YSM share equal numbers, vectors and keyframes; Iris gets translated labels and small GLSL caches. */
class ModelCachesTest {
    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    @Test
    void geckoLibSharesEqualConstantsExceptNaN() {
        MathValue half = MathParser.parseJson(new JsonPrimitive(0.5));
        assertSame(half, MathParser.compileMolang("0.5"));
        JsonArray easing = new JsonArray();
        easing.add(0.5);
        assertSame(half, BakedAnimationsAdapter.buildKeyframeStack(easing).getFirst());
        assertNotSame(MathParser.compileMolang("NaN"), MathParser.compileMolang("NaN"));
    }

    @Test
    void ysmSharesConstantsVectorsAndKeyframesWithIdenticalBits() throws Exception {
        O0O0oOOOOo00o0o00o0o00oO parser = new O0O0oOOOOo00o0o00o0o00oO();
        assertSame(parser.oOo0OO0O0o000OO0O000oo0o(1.5), parser.oOo0OO0O0o000OO0O000oo0o(1.5));
        assertNotSame(parser.oOo0OO0O0o000OO0O000oo0o(0.0), parser.oOo0OO0O0o000OO0O000oo0o(-0.0), "0 and -0 differ in bits");

        oOO0000OO00oO0000OooO0O0 first = new oOO0000OO00oO0000OooO0O0(0, 90, 0, 1, 2, 3);
        oOO0000OO00oO0000OooO0O0 second = new oOO0000OO00oO0000OooO0O0(0, 90, 0, 1, 2, 3);
        first.oOo0OO0O0o000OO0O000oo0o(false);
        second.oOo0OO0O0o000OO0O000oo0o(false);
        Field rotation = oOO0000OO00oO0000OooO0O0.class.getDeclaredField("O0OO0O0o00o0o00oOoO0o0oO");
        rotation.setAccessible(true);
        assertSame(rotation.get(first), rotation.get(second));
        assertSame(first.oOo0OO0O0o000OO0O000oo0o(parser.oOo0OO0O0o000OO0O000oo0o(2), 2, false, false),
                parser.oOo0OO0O0o000OO0O000oo0o(4));

        assertSame(OO0o0ooO0oOoOO00o0O0OOo0.oOo0OO0O0o000OO0O000oo0o(points(), 0), OO0o0ooO0oOoOO00o0O0OOo0.oOo0OO0O0o000OO0O000oo0o(points(), 0));
        assertSame(OO0o0ooO0oOoOO00o0O0OOo0.oOoo00O0o0oO0o0oO00OO0O0(points(), 1), OO0o0ooO0oOoOO00o0O0OOo0.oOoo00O0o0oO0o0oO00OO0O0(points(), 1));
        assertSame(OO0o0ooO0oOoOO00o0O0OOo0.oOo0OO0O0o000OO0O000oo0o(points()), OO0o0ooO0oOoOO00o0O0OOo0.oOo0OO0O0o000OO0O000oo0o(points()));
        assertNotSame(OO0o0ooO0oOoOO00o0O0OOo0.oOo0OO0O0o000OO0O000oo0o(points(), 0), OO0o0ooO0oOoOO00o0O0OOo0.oOo0OO0O0o000OO0O000oo0o(points(), 1));
    }

    private static List<O0o00O0oO000O0oOOO0OoOoo> points() {
        return List.of(vector(0), vector(1), vector(2), vector(3));
    }

    private static O0o00O0oO000O0oOOO0OoOoo vector(float value) {
        return new O0o00O0oO000O0oOOO0OoOoo(new o000OOo0ooo00o0OOOOOOO0O(value), new o000OOo0ooo00o0OOOOOOO0O(0), new o000OOo0ooo00o0OOOOOOO0O(-value));
    }

    @Test
    void irisLabelsAreTranslatedAndItsGlslCachesShrink() {
        IrisConfig config = new IrisConfig();
        config.registerConfigLate();
        assertEquals(java.util.Arrays.asList(null, "options.iris.settings", "options.iris.shaderPackList", "options.off"),
                config.labels.stream().map(label -> ((MutableComponent) label).getKey()).toList());

        ASTParser transformer = TransformPatcher.transformer;
        assertEquals(64, transformer.getParser().getFirstTierSize());
        assertEquals(2, transformer.getParser().getSecondTierSize());
    }
}
