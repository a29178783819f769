// Stand-in for Firebase Realtime Database (not served): turns the app's values into the tree's
// plain form (maps, strings, longs, doubles, booleans) and reads tree values back into the app's
// model classes by their setters and fields, the way the real database maps them.
package com.google.firebase.database;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class ClassMapper {

    /** Writes: the plain, sorted form of a value; null for nothing (an empty map included). */
    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) {
            Number number = (Number) value;
            double d = number.doubleValue();
            if (value instanceof Double || value instanceof Float) {
                return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
            }
            return number.longValue();
        }
        if (value instanceof Character || value instanceof Enum) return value.toString();
        Map<String, Object> map = new TreeMap<>(MemoryTree.KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putNormalized(map, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof Collection || value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            if (value instanceof Collection) list.addAll((Collection<?>) value);
            else for (int i = 0; i < Array.getLength(value); i++) list.add(Array.get(value, i));
            for (int i = 0; i < list.size(); i++) putNormalized(map, String.valueOf(i), list.get(i));
        } else {
            beanToMap(value, map);
        }
        return map.isEmpty() ? null : map;
    }

    private static void putNormalized(Map<String, Object> map, String key, Object value) {
        Object normalized = normalize(value);
        if (normalized != null) map.put(key, normalized);
    }

    private static void beanToMap(Object bean, Map<String, Object> map) {
        for (Method method : bean.getClass().getMethods()) {
            String name = method.getName();
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                    || method.isAnnotationPresent(Exclude.class) || name.equals("getClass")) continue;
            String property = name.startsWith("get") && name.length() > 3 ? name.substring(3)
                    : name.startsWith("is") && name.length() > 2 ? name.substring(2) : null;
            if (property == null) continue;
            try {
                putNormalized(map, decapitalize(property), method.invoke(bean));
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not read " + name + " of " + bean.getClass().getName(), e);
            }
        }
        for (Field field : bean.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(Exclude.class)
                    && !map.containsKey(field.getName())) {
                try {
                    putNormalized(map, field.getName(), field.get(bean));
                } catch (IllegalAccessException e) {
                    throw new DatabaseException("Could not read " + field.getName(), e);
                }
            }
        }
    }

    private static String decapitalize(String name) {
        return name.isEmpty() ? name : Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    /** Reads: a plain copy, maps as HashMap, and maps keyed 0..n-1 as List. */
    static Object toPlain(Object value) {
        if (!(value instanceof Map)) return value;
        Map<?, ?> map = (Map<?, ?>) value;
        boolean isList = true;
        int max = -1;
        for (Object key : map.keySet()) {
            Integer index = MemoryTree.asInt((String) key);
            if (index == null || index < 0) isList = false;
            else max = Math.max(max, index);
        }
        if (isList && max < 2 * map.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) list.add(toPlain(map.get(String.valueOf(i))));
            return list;
        }
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) result.put((String) entry.getKey(), toPlain(entry.getValue()));
        return result;
    }

    static Object convert(Object value, Type type) {
        if (value == null) return null;
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            Type[] arguments = parameterized.getActualTypeArguments();
            if (List.class.isAssignableFrom(raw) || raw == Collection.class) {
                List<Object> list = new ArrayList<>();
                Object plain = toPlain(value);
                Collection<?> items = plain instanceof List ? (List<?>) plain
                        : plain instanceof Map ? ((Map<?, ?>) value).values() : null;
                if (items == null) throw mismatch(value, raw);
                for (Object item : items) list.add(item == null ? null : convert(normalize(item), arguments[0]));
                return list;
            }
            if (Map.class.isAssignableFrom(raw)) {
                if (!(value instanceof Map)) throw mismatch(value, raw);
                Map<String, Object> map = new LinkedHashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    map.put((String) entry.getKey(), convert(entry.getValue(), arguments[1]));
                }
                return map;
            }
            return convert(value, raw);
        }
        if (!(type instanceof Class)) return toPlain(value);
        Class<?> cls = (Class<?>) type;
        if (cls == Object.class) return toPlain(value);
        if (cls == String.class) {
            if (value instanceof String) return value;
            throw mismatch(value, cls);
        }
        if (cls == Boolean.class || cls == boolean.class) {
            if (value instanceof Boolean) return value;
            throw mismatch(value, cls);
        }
        if (cls.isPrimitive() || Number.class.isAssignableFrom(cls)) {
            if (!(value instanceof Number)) throw mismatch(value, cls);
            Number number = (Number) value;
            if (cls == Integer.class || cls == int.class) return number.intValue();
            if (cls == Long.class || cls == long.class) return number.longValue();
            if (cls == Double.class || cls == double.class) return number.doubleValue();
            if (cls == Float.class || cls == float.class) return number.floatValue();
            if (cls == Short.class || cls == short.class) return number.shortValue();
            if (cls == Byte.class || cls == byte.class) return number.byteValue();
            throw mismatch(value, cls);
        }
        if (cls.isEnum()) {
            if (!(value instanceof String)) throw mismatch(value, cls);
            for (Object constant : cls.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(value)) return constant;
            }
            throw new DatabaseException("Could not find enum value of " + cls.getName() + " for value \"" + value + "\"");
        }
        if (List.class.isAssignableFrom(cls) || Map.class.isAssignableFrom(cls)) {
            Object plain = toPlain(value);
            if (!cls.isInstance(plain)) throw mismatch(value, cls);
            return plain;
        }
        if (!(value instanceof Map)) throw mismatch(value, cls);
        return toBean((Map<?, ?>) value, cls);
    }

    private static DatabaseException mismatch(Object value, Class<?> cls) {
        return new DatabaseException("Can't convert object of type " + value.getClass().getName() + " to type " + cls.getName());
    }

    private static Object toBean(Map<?, ?> map, Class<?> cls) {
        Object bean;
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + cls.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not create " + cls.getName(), e);
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String key = (String) entry.getKey();
            try {
                Method setter = findSetter(cls, key);
                if (setter != null) {
                    setter.invoke(bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field field = findField(cls, key);
                if (field != null) {
                    Object converted = convert(entry.getValue(), field.getGenericType());
                    if (converted != null || !field.getType().isPrimitive()) field.set(bean, converted);
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not set " + key + " on " + cls.getName(), e);
            }
        }
        return bean;
    }

    private static Method findSetter(Class<?> cls, String property) {
        String name = "set" + property;
        for (Method method : cls.getMethods()) {
            if (method.getParameterCount() == 1 && method.getName().equalsIgnoreCase(name)
                    && !method.isAnnotationPresent(Exclude.class) && !Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        return null;
    }

    private static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (field.getName().equals(name) && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !field.isAnnotationPresent(Exclude.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }
}
