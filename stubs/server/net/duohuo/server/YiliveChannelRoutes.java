// Part of the backend stand-in (see StandInServer): the channel paths that the TV and the radio
// screens share (sarft/detail, external/service). Each area adds an answer that knows only its own
// channels and gives null for the others; the path is registered once and asks them in turn,
// answering "not found" when none knows the channel.
package net.duohuo.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

class YiliveChannelRoutes {

    private static final Map<StandInServer, Map<String, List<StandInServer.Route>>> answers = new WeakHashMap<>();

    static synchronized void add(StandInServer server, String path, StandInServer.Route answer) {
        Map<String, List<StandInServer.Route>> paths = answers.computeIfAbsent(server, s -> new HashMap<>());
        List<StandInServer.Route> list = paths.get(path);
        if (list == null) {
            List<StandInServer.Route> all = list = new ArrayList<>();
            paths.put(path, all);
            server.route(path, request -> {
                for (StandInServer.Route each : all) {
                    JSONObject found = each.answer(request);
                    if (found != null) return found;
                }
                return StandInServer.fail("频道不存在");
            });
        }
        list.add(answer);
    }
}
