// Stand-in for Color Wheel (dev.djefrey.colorwheel), written from the mod's callers.
package dev.djefrey.colorwheel.compile.transform;

import io.github.douira.glsl_transformer.ast.transform.ASTTransformer;

/** Patches Flywheel's shaders for Iris packs through one GLSL transformer. */
public class ClrwlTransformPatcher {
    private static final ASTTransformer transformer = new ASTTransformer();

    public static ASTTransformer getTransformer() {
        return transformer;
    }
}
