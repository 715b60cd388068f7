package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum TypeTools {
    INSTANCE;

    /**
     * Gives the index-th type argument that type passes to matchClass. ArrayList<String> with List
     * and 0 gives String. Gives null when type is not a matchClass. An unresolved variable becomes
     * its first bound. An index past the arguments throws.
     */
    public Type resolveArgumentTypeByTypeLevel(Type type, Class<?> matchClass, int index) {
        Type[] args = argumentsOf(type, matchClass);
        return args == null ? null : bound(args[index]);
    }

    /**
     * A variable declared by declaringClass is replaced with what ownerType supplies for it. Any
     * other field type is returned unchanged.
     */
    public Type resolveFieldTypeByType(Type ownerType, Class<?> declaringClass, Type fieldType) {
        if (fieldType instanceof TypeVariable && ((TypeVariable<?>) fieldType).getGenericDeclaration() == declaringClass) {
            int index = Arrays.asList(declaringClass.getTypeParameters()).indexOf(fieldType);
            Type[] args = argumentsOf(ownerType, declaringClass);
            // If ownerType does not reach declaringClass, the variable falls back to its first
            // bound, such as Object for a plain T.
            return bound(args != null ? args[index] : fieldType);
        }
        return fieldType;
    }

    public Type resolveReturnType(Method method) {
        return method.getGenericReturnType();
    }

    public Type resolveFieldType(Field field) {
        return field.getGenericType();
    }

    private static Type bound(Type type) {
        // Only the first bound counts: T extends Number & Comparable gives Number.
        return type instanceof TypeVariable ? ((TypeVariable<?>) type).getBounds()[0] : type;
    }

    /**
     * Interfaces are tried before the superclass, and the first match wins.
     */
    private static Type[] argumentsOf(Type type, Class<?> match) {
        Class<?> raw = BeanUtils.toRawClass(type);
        if (raw == null || !match.isAssignableFrom(raw)) {
            return null;
        }
        // A raw class with no arguments yields its own variables. These later resolve to bounds.
        Type[] actual = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : raw.getTypeParameters();
        if (raw == match) {
            return actual;
        }
        List<Type> supers = new ArrayList<>(Arrays.asList(raw.getGenericInterfaces()));
        if (raw.getGenericSuperclass() != null) {
            supers.add(raw.getGenericSuperclass());
        }
        TypeVariable<?>[] vars = raw.getTypeParameters();
        for (Type superType : supers) {
            Type[] found = argumentsOf(superType, match);
            if (found != null) {
                Type[] out = found.clone();
                // Each of raw's variables in the result is swapped for what type supplies, so
                // arguments are carried one level down on each return.
                for (int i = 0; i < out.length; i++) {
                    for (int j = 0; j < vars.length; j++) {
                        if (vars[j].equals(out[i])) {
                            out[i] = actual[j];
                        }
                    }
                }
                return out;
            }
        }
        return null;
    }
}
