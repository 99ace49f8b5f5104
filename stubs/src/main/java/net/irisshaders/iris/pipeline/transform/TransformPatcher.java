// Stand-in for Iris, written from the mod's callers.
package net.irisshaders.iris.pipeline.transform;

import io.github.douira.glsl_transformer.ast.transform.ASTParser;

public class TransformPatcher {
    public static final ASTParser transformer = new ASTParser();
}
