// Part of the backend stand-in (see StandInServer): the media centre's classes, TV groups, channels
// and program albums (an album's sarft_id is the channel it belongs to).
package net.duohuo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class YiliveApi {

    private final JSONObject seed = StandInServer.seed("yilive");

    YiliveApi(StandInServer server) {
        server.route("/mag/yilive/v1/class/page", request -> StandInServer.page(seed.getJSONArray("classes"), request));
        server.route("/mag/yilive/v1/group/page", request -> StandInServer.page(filter(seed.getJSONArray("groups"), request, "class_id"), request));
        server.route("/mag/yilive/v1/sarft/page", request -> StandInServer.page(filter(seed.getJSONArray("channels"), request, "class_id", "group_id"), request));
        // albums of the channel "id", or all albums when no id is given
        server.route("/mag/yilive/v1/album/list", request -> {
            JSONArray found = new JSONArray();
            for (Object o : seed.getJSONArray("albums")) {
                String id = request.param("id");
                if (id.isEmpty() || id.equals(((JSONObject) o).getString("sarft_id"))) found.add(o);
            }
            return StandInServer.page(found, request);
        });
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
