// Stand-in for com.google.firebase.firestore.DocumentSnapshot (Cloud Firestore, not served): a
// copy of one document's fields at read time. A missing document gives a snapshot whose getters
// return null. toObject maps fields onto a class as Firestore does: a no-argument constructor,
// properties named by public getters (getX/isX) and public fields, written through a setter or a
// field of any visibility; numbers convert to int/long/double/float, but a number never becomes
// a String (that fails, as in Firestore).
package com.google.firebase.firestore;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DocumentSnapshot {

    private final FirebaseFirestore firestore;
    private final String path;

    /**
     * null when the document does not exist.
     */
    private final Map<String, Object> data;

    DocumentSnapshot(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        this.firestore = firestore;
        this.path = path;
        this.data = data;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public boolean contains(String field) {
        return data != null && FirebaseFirestore.lookup(data, field) != FirebaseFirestore.MISSING;
    }

    public String getString(String field) {
        return typed(field, String.class);
    }

    public Long getLong(String field) {
        Number value = typed(field, Number.class);
        return value == null ? null : value.longValue();
    }

    public Double getDouble(String field) {
        Number value = typed(field, Number.class);
        return value == null ? null : value.doubleValue();
    }

    public Boolean getBoolean(String field) {
        return typed(field, Boolean.class);
    }

    public DocumentReference getReference() {
        return new DocumentReference(firestore, path);
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : deserialize(data, valueType, "");
    }

    /**
     * The fields as stored (not a copy), null when the document does not exist.
     */
    Map<String, Object> data() {
        return data;
    }

    private <T> T typed(String field, Class<T> type) {
        Object value = data == null ? FirebaseFirestore.MISSING : FirebaseFirestore.lookup(data, field);
        if (value == FirebaseFirestore.MISSING) {
            return null;
        }
        if (value != null && !type.isInstance(value)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return type.cast(value);
    }

    private static <T> T deserialize(Map<String, Object> values, Class<T> type, String errorPath) {
        T object;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw error("Class " + type.getName() + " does not define a no-argument constructor.", errorPath);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
        // Annotations other than IgnoreExtraProperties are not read here, so @Exclude and
        // @PropertyName change nothing, whereas Firestore skips or renames such properties.
        Set<String> properties = properties(type);
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String name = entry.getKey();
            String childPath = errorPath.isEmpty() ? name : errorPath + "." + name;
            Method setter = properties.contains(name) ? setter(type, name) : null;
            Field field = properties.contains(name) && setter == null ? field(type, name) : null;
            try {
                if (setter != null) {
                    setter.setAccessible(true);
                    setter.invoke(object, convert(entry.getValue(), setter.getParameterTypes()[0], childPath));
                } else if (field != null) {
                    field.setAccessible(true);
                    field.set(object, convert(entry.getValue(), field.getType(), childPath));
                } else if (!type.isAnnotationPresent(IgnoreExtraProperties.class)) {
                    Log.w("Firestore", "No setter/field for " + name + " found on class " + type.getName());
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }
        return object;
    }

    private static Object convert(Object value, Class<?> type, String errorPath) {
        if (value == null) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            double number = number(value, "int", errorPath);
            if (number < Integer.MIN_VALUE || number > Integer.MAX_VALUE) {
                throw error("Numeric value out of 32-bit integer range: " + number
                        + ". Did you mean to use a long or double instead of an int?", errorPath);
            }
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            double number = number(value, "long", errorPath);
            if (number < Long.MIN_VALUE || number > Long.MAX_VALUE) {
                throw error("Numeric value out of 64-bit long range: " + number
                        + ". Did you mean to use a double instead of a long?", errorPath);
            }
            return ((Number) value).longValue();
        }
        if (type == double.class || type == Double.class) {
            // A long too large for a double to hold exactly is rounded here, where Firestore
            // throws a loss-of-precision error.
            return number(value, "double", errorPath);
        }
        if (type == float.class || type == Float.class) {
            return (float) number(value, "float", errorPath);
        }
        if (type == boolean.class || type == Boolean.class) {
            if (!(value instanceof Boolean)) {
                throw error("Failed to convert value of type " + value.getClass().getName() + " to boolean", errorPath);
            }
            return value;
        }
        if (type == String.class) {
            if (!(value instanceof String)) {
                throw error("Failed to convert value of type " + value.getClass().getName() + " to String", errorPath);
            }
            return value;
        }
        // Lists and maps are copied with their values as stored, so a List<T> or Map<String, T>
        // property keeps raw maps and numbers, while Firestore converts each element to T.
        if (type == Object.class || (value instanceof Map && Map.class.isAssignableFrom(type))
                || (value instanceof List && List.class.isAssignableFrom(type))) {
            return FirebaseFirestore.copy(value);
        }
        if (value instanceof Map && !type.isPrimitive() && !type.isInterface()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) value;
            return deserialize(map, type, errorPath);
        }
        // An enum property fails here even when the value is a String naming a constant; Firestore
        // maps such a String to that constant.
        throw error("Failed to convert value of type " + value.getClass().getName() + " to " + type.getSimpleName(), errorPath);
    }

    private static double number(Object value, String type, String errorPath) {
        if (!(value instanceof Number)) {
            throw error("Failed to convert a value of type " + value.getClass().getName() + " to " + type, errorPath);
        }
        return ((Number) value).doubleValue();
    }

    private static RuntimeException error(String reason, String errorPath) {
        String message = "Could not deserialize object. " + reason;
        if (!errorPath.isEmpty()) {
            message += " (found in field '" + errorPath + "')";
        }
        return new RuntimeException(message);
    }

    /**
     * The properties Firestore knows for a class: its public getters and public fields.
     */
    private static Set<String> properties(Class<?> type) {
        Set<String> properties = new HashSet<>(FirebaseFirestore.getters(type).keySet());
        for (Field field : type.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                properties.add(field.getName());
            }
        }
        return properties;
    }

    private static Method setter(Class<?> type, String property) {
        for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
            for (Method method : current.getDeclaredMethods()) {
                if (method.getName().startsWith("set") && method.getParameterTypes().length == 1
                        && !Modifier.isStatic(method.getModifiers()) && !method.isBridge()
                        && FirebaseFirestore.propertyName(method.getName().substring(3)).equals(property)) {
                    return method;
                }
            }
        }
        return null;
    }

    private static Field field(Class<?> type, String property) {
        for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                if (field.getName().equals(property) && !Modifier.isStatic(field.getModifiers())) {
                    return field;
                }
            }
        }
        return null;
    }
}
