// Stand-in for the maker's framework (net.duohuo.core): one response, the JSON object
// {success, msg, data, list, ...} the server sends.
package net.duohuo.core.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Result {

    public JSONObject jo;

    boolean cache;

    public Result(JSONObject jo) {
        this.jo = jo == null ? new JSONObject() : jo;
    }

    /** A failed request: no body, only the message. */
    static Result error(String msg) {
        JSONObject jo = new JSONObject();
        jo.put("success", false);
        jo.put("msg", msg);
        return new Result(jo);
    }

    /** A response kept from an earlier request. */
    public static Result cached(JSONObject jo) {
        Result result = new Result(jo);
        result.cache = true;
        return result;
    }

    static Result parse(String body) {
        try {
            return new Result(JSON.parseObject(body));
        } catch (Exception e) {
            return error("数据解析失败");
        }
    }

    public boolean success() {
        return jo.getBooleanValue("success");
    }

    public String msg() {
        return jo.getString("msg");
    }

    public JSONObject json() {
        return jo;
    }

    public JSONObject getData() {
        Object data = jo.get("data");
        return data instanceof JSONObject ? (JSONObject) data : new JSONObject();
    }

    public JSONArray getList() {
        Object list = jo.get("list");
        return list instanceof JSONArray ? (JSONArray) list : new JSONArray();
    }

    public boolean isCache() {
        return cache;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) jo.get(key);
    }
}
