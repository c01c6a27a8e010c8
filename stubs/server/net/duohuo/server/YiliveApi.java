// Part of the backend stand-in (see StandInServer): the media centre's classes, TV groups and channels.
package net.duohuo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class YiliveApi {

    private final JSONObject seed = StandInServer.seed("yilive");

    YiliveApi(StandInServer server) {
        server.route("/mag/yilive/v1/class/page", request -> StandInServer.page(seed.getJSONArray("classes"), request));
        server.route("/mag/yilive/v1/group/page", request -> StandInServer.page(filter(seed.getJSONArray("groups"), request, "class_id"), request));
        server.route("/mag/yilive/v1/sarft/page", request -> StandInServer.page(filter(seed.getJSONArray("channels"), request, "class_id", "group_id"), request));
    }

    /** The items whose values of keys are those of the request; a key the request lacks matches all. */
    private static JSONArray filter(JSONArray all, StandInServer.Request request, String... keys) {
        JSONArray found = new JSONArray();
        for (Object o : all) {
            JSONObject item = (JSONObject) o;
            boolean matches = true;
            for (String key : keys) {
                matches &= request.param(key).isEmpty() || request.param(key).equals(item.getString(key));
            }
            if (matches) found.add(item);
        }
        return found;
    }
}
