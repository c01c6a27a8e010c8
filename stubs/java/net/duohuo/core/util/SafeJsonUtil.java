// Stand-in for the maker's framework (net.duohuo.core): JSON reads that never throw. Paths are
// dotted, and a numeric segment indexes an array: "data.pic_url", "cover_pic_arr.0.url".
package net.duohuo.core.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SafeJsonUtil {

    /** The value at the path, or null. */
    static Object get(Object json, String path) {
        Object node = json;
        if (path == null) return null;
        for (String key : path.split("\\.")) {
            if (node instanceof JSONObject) {
                node = ((JSONObject) node).get(key);
            } else if (node instanceof JSONArray) {
                try {
                    node = ((JSONArray) node).get(Integer.parseInt(key));
                } catch (RuntimeException e) {
                    return null;
                }
            } else {
                return null;
            }
        }
        return node;
    }

    /** "" when missing. */
    public static String getString(Object json, String path) {
        Object value = get(json, path);
        if (value == null) return "";
        return value instanceof String ? (String) value : value instanceof JSON ? ((JSON) value).toJSONString() : String.valueOf(value);
    }

    /** 0 when missing or not a number. */
    public static int getInteger(Object json, String path) {
        Object value = get(json, path);
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return value == null ? 0 : (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** true, "true", 1 and "1" are true. */
    public static boolean getBoolean(Object json, String path) {
        return getBoolean(get(json, path));
    }

    public static boolean getBoolean(Object value) {
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).intValue() == 1;
        return value != null && ("true".equalsIgnoreCase(value.toString().trim()) || "1".equals(value.toString().trim()));
    }

    /** An empty object when missing. */
    public static JSONObject getJSONObject(Object json, String path) {
        Object value = get(json, path);
        if (value instanceof String) value = parseJSONObject((String) value);
        return value instanceof JSONObject ? (JSONObject) value : new JSONObject();
    }

    /** An empty array when missing. */
    public static JSONArray getJSONArray(Object json, String path) {
        Object value = get(json, path);
        if (value instanceof String) value = parseJSONArray((String) value);
        return value instanceof JSONArray ? (JSONArray) value : new JSONArray();
    }

    public static JSONObject getJSONObjectFromArray(JSONArray array, int index) {
        return getJSONObject(array, String.valueOf(index));
    }

    /** null for empty or invalid input. */
    public static <T> T parseBean(Object json, Class<T> cls) {
        try {
            if (json == null) return null;
            String text = json instanceof String ? (String) json : JSON.toJSONString(json);
            if (text.trim().isEmpty()) return null;
            return JSON.parseObject(text, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /** Never null; elements that cannot be read are left out. */
    public static <T> ArrayList<T> parseList(JSONArray array, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        if (array == null) return list;
        for (Object item : array) {
            T bean = cls.isInstance(item) ? cls.cast(item) : parseBean(item, cls);
            if (bean != null) list.add(bean);
        }
        return list;
    }

    /** null on empty or invalid input. */
    public static JSONObject parseJSONObject(String text) {
        try {
            return JSON.parseObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** An empty array on empty or invalid input. */
    public static JSONArray parseJSONArray(String text) {
        try {
            JSONArray array = JSON.parseArray(text);
            return array == null ? new JSONArray() : array;
        } catch (Exception e) {
            return new JSONArray();
        }
    }
}
