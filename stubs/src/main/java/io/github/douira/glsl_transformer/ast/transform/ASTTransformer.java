// Stand-in for glsl-transformer (io.github.douira.glsl_transformer), written from the mod's callers.
package io.github.douira.glsl_transformer.ast.transform;

/** Parses GLSL, transforms the tree and prints it again. */
public class ASTTransformer extends ASTParser {
}
