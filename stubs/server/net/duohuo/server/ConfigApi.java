// Part of the backend stand-in (see StandInServer): the site settings, the home's tabs and the
// ads of each ad place.
package net.duohuo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class ConfigApi {

    ConfigApi(StandInServer server) {
        JSONObject seed = StandInServer.seed("config");
        server.route("/mag/config/v1/config/site", request -> StandInServer.ok(seed.getJSONObject("site")));
        server.route("/mag/config/v1/config/tab", request -> StandInServer.ok(seed.getJSONObject("tab")));
        server.route("/mag/config/v1/config/ad", request -> {
            JSONArray ads = seed.getJSONObject("ads").getJSONArray(request.param("place"));
            return StandInServer.page(ads == null ? new JSONArray() : ads, request);
        });
    }
}
