// Part of the backend stand-in (see StandInServer): the site settings and the home's tabs.
package net.duohuo.server;

import com.alibaba.fastjson.JSONObject;

class ConfigApi {

    ConfigApi(StandInServer server) {
        JSONObject seed = StandInServer.seed("config");
        server.route("/mag/config/v1/config/site", request -> StandInServer.ok(seed.getJSONObject("site")));
        server.route("/mag/config/v1/config/tab", request -> StandInServer.ok(seed.getJSONObject("tab")));
    }
}
