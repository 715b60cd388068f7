// Stands in for AutoNavi's JsonUtil: turns lists, arrays, maps and beans (public fields, getters) into org.json.
package com.autonavi.common.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

public class JsonUtil {

    public static String toJsonString(Object value) {
        return String.valueOf(toJson(value));
    }

    public static Object toJson(Object value) {
        try {
            if (value == null) {
                return JSONObject.NULL;
            }
            if (value instanceof Number || value instanceof Boolean || value instanceof CharSequence || value instanceof Character) {
                return value instanceof Character ? value.toString() : value;
            }
            if (value instanceof Iterable || value.getClass().isArray()) {
                JSONArray array = new JSONArray();
                if (value instanceof Iterable) {
                    for (Object item : (Iterable<?>) value) {
                        array.put(toJson(item));
                    }
                } else {
                    for (int i = 0; i < Array.getLength(value); i++) {
                        array.put(toJson(Array.get(value, i)));
                    }
                }
                return array;
            }
            JSONObject object = new JSONObject();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
                }
                return object;
            }
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    object.put(field.getName(), toJson(field.get(value)));
                }
            }
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                if (method.getParameterTypes().length == 0 && name.startsWith("get") && name.length() > 3
                        && !name.equals("getClass") && !Modifier.isStatic(method.getModifiers())) {
                    object.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), toJson(method.invoke(value)));
                }
            }
            return object;
        } catch (Exception e) {
            return JSONObject.NULL;
        }
    }
}
