package com.vallezo.android.sdk.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Reflection that never throws: what can't be found or called gives null, 0 or false, and the
 * failure is logged.
 */
public class ReflectUtil {

    public static Class<?> classForName(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * A public method of cls (inherited ones included), or null.
     */
    public static Method getMethodSafely(Class<?> cls, String name, Class<?>... parameterTypes) {
        if (cls == null) {
            return null;
        }
        try {
            return cls.getMethod(name, parameterTypes);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * A method declared by cls itself, of any access, made accessible; or null.
     */
    public static Method getDeclaredMethodSafely(Class<?> cls, String name, Class<?>... parameterTypes) {
        if (cls == null) {
            return null;
        }
        try {
            Method method = cls.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The method's result, or null when method is null or the call fails.
     */
    public static Object invokeMethodSafely(Method method, Object target, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (Throwable e) {
            Debug.w(ReflectUtil.class, e);
            return null;
        }
    }

    public static int getStaticIntFieldSafely(Class<?> cls, String name) {
        if (cls == null) {
            return 0;
        }
        try {
            Field field = cls.getField(name);
            return field.getInt(null);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Reads the static field (of any access) into result; true when it could be read.
     */
    public static boolean getStaticFieldSafely(AtomicReference<Object> result, Class<?> cls, String name) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            result.set(field.get(null));
            return true;
        } catch (Throwable e) {
            Debug.w(ReflectUtil.class, e);
            return false;
        }
    }

    /**
     * The value of the static field of cls, or null.
     */
    public static Object getDeclaredFieldSafely(Class<?> cls, Field field, String name) {
        try {
            Field target = field != null ? field : cls.getDeclaredField(name);
            target.setAccessible(true);
            return target.get(null);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Sets an int field declared by the named class on target; false when that fails.
     */
    public static boolean setDeclareIntFieldSafely(String className, Object target, String fieldName, int value) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.setInt(target, value);
            return true;
        } catch (Throwable e) {
            Debug.w(ReflectUtil.class, e);
            return false;
        }
    }

    public static boolean getSafely(Boolean value) {
        return value != null && value;
    }

    /**
     * Every non-static field of the bean (its superclasses' included) with a non-null value, as
     * text, by field name.
     */
    public static Map<String, String> getBeanKeyValueMap(Object bean) {
        Map<String, String> map = new LinkedHashMap<>();
        if (bean == null) {
            return map;
        }
        for (Class<?> cls = bean.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    if (value != null) {
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (Throwable e) {
                    Debug.w(ReflectUtil.class, e);
                }
            }
        }
        return map;
    }
}
