/*
 * Reflection helpers: one writes a static field even when it is declared final, and the other
 * unboxes an Integer with 0 as the fallback.
 */
package com.vallezo.android.sdk.base.utils;

import com.vallezo.android.sdk.utils.ReflectUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ReflectUtils extends ReflectUtil {

    public static final String ACCESS_FLAGS = "accessFlags";

    public static <T> boolean setStaticFiledNewInstance(Class<T> clazz, String fieldName, Object obj) {
        try {
            // Only fields declared on clazz itself are found, not inherited ones. The final bit is
            // cleared by writing the Field's accessFlags member, which must exist in the runtime.
            // Any failure is printed and reported as false.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            int modifiers = field.getModifiers();
            modifiers &= ~Modifier.FINAL;
            Field accessFlagsField = Field.class.getDeclaredField(ACCESS_FLAGS);
            accessFlagsField.setAccessible(true);
            accessFlagsField.setInt(field, modifiers);

            field.set(null, obj);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int unboxingIntSafely(Object target) {
        // Any value that is not an Integer, including null, gives 0.
        if (target instanceof Integer) {
            Integer value = (Integer) target;
            return (null == value) ? 0 : value;
        }
        return 0;
    }
}
