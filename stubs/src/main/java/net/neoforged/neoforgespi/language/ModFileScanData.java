// Stand-in for NeoForge/FML, written from the mod's callers.
package net.neoforged.neoforgespi.language;

import java.lang.annotation.ElementType;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.Type;

/** What the loader found in a mod file's classes: each class with its parents, and each annotation. */
public class ModFileScanData {
    private final Set<ClassData> classes = new LinkedHashSet<>();
    private final Set<AnnotationData> annotations = new LinkedHashSet<>();

    public Set<ClassData> getClasses() {
        return classes;
    }

    public Set<AnnotationData> getAnnotations() {
        return annotations;
    }

    public record ClassData(Type clazz, Type parent, Set<Type> interfaces) {
    }

    public record AnnotationData(Type annotationType, ElementType targetType, Type clazz, String memberName,
            Map<String, Object> annotationData) {
    }
}
