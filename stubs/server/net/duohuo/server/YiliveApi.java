// Part of the backend stand-in (see StandInServer): the media centre's classes and channels.
package net.duohuo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class YiliveApi {

    private final JSONObject seed = StandInServer.seed("yilive");

    YiliveApi(StandInServer server) {
        server.route("/mag/yilive/v1/class/page", request -> StandInServer.page(seed.getJSONArray("classes"), request));
        server.route("/mag/yilive/v1/sarft/page", request -> StandInServer.page(channels(request), request));
    }

    /** The channels of the requested class and group; an empty filter matches all. */
    private JSONArray channels(StandInServer.Request request) {
        JSONArray found = new JSONArray();
        for (Object o : seed.getJSONArray("channels")) {
            JSONObject channel = (JSONObject) o;
            if (matches(channel, "class_id", request) && matches(channel, "group_id", request)) found.add(channel);
        }
        return found;
    }

    private static boolean matches(JSONObject channel, String key, StandInServer.Request request) {
        return request.param(key).isEmpty() || request.param(key).equals(channel.getString(key));
    }
}
