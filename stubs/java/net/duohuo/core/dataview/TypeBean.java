// Stand-in for the maker's framework (net.duohuo.core): an item of a typed list, shown by the
// DataView registered for its type.
package net.duohuo.core.dataview;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.util.SafeJsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeBean {

    private static final Map<String, Class<?>> beans = new HashMap<>();
    private static final Map<String, Class<? extends DataView>> views = new HashMap<>();

    /** Makes items of this type read as bean and shown by view. */
    public static void register(String type, Class<?> bean, Class<? extends DataView> view) {
        beans.put(type, bean);
        views.put(type, view);
    }

    public static Class<? extends DataView> viewOf(String type) {
        return views.get(type);
    }

    public static Class<?> beanOf(String type) {
        return beans.get(type);
    }

    /** null when the item should take its list's default type. */
    public String type;

    private final Object data;

    public TypeBean(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    /** Each element's "_type" picks its registered bean; elements without one are read as defaultBean. */
    public static List parseList(String json, Class<?> defaultBean) {
        List<TypeBean> list = new ArrayList<>();
        JSONArray array = SafeJsonUtil.parseJSONArray(json);
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = SafeJsonUtil.getJSONObjectFromArray(array, i);
            String type = item.getString("_type");
            Class<?> bean = type != null && beans.containsKey(type) ? beans.get(type) : defaultBean;
            Object data = bean == null || bean == JSONObject.class ? item : SafeJsonUtil.parseBean(item, bean);
            if (data != null) list.add(new TypeBean(type, data));
        }
        return list;
    }
}
