// Part of the backend stand-in (see StandInServer): subscription types, the departments of a
// type (by group and name), each department's content of one kind, and the sidebar's "my center"
// of the seeded user (the request names no user, so it is the first seeded one).
package net.duohuo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

class SubscriptionApi {

    private final JSONArray types;
    private final JSONArray departments;
    private final JSONArray content;

    SubscriptionApi(StandInServer server) {
        JSONObject seed = StandInServer.seed("subscription");
        types = seed.getJSONArray("types");
        departments = seed.getJSONArray("departments");
        content = seed.getJSONArray("content");
        server.route("/mag/subscription/v1/type/list", request -> StandInServer.page(types, request));
        server.route("/mag/subscription/v1/department/list", this::departments);
        // What each content list holds; "all" is articles and videos.
        content(server, "contentList", "article", "video");
        content(server, "infoContent", "article");
        content(server, "videoContent", "video");
        content(server, "liveContent", "live");
        content(server, "picsContent", "photos");
        content(server, "audioContent", "audio");

        JSONObject myCenter = seed.getJSONObject("myCenter");
        JSONObject user = StandInServer.seed("user").getJSONArray("users").getJSONObject(0);
        server.route("/mag/user/v1/user/myCenter", request -> {
            JSONObject answer = StandInServer.page(myCenter.getJSONArray("rows"), request);
            JSONObject data = new JSONObject();
            for (String key : new String[]{"id", "name", "head"}) data.put(key, user.get(key));
            answer.put("data", data);
            answer.put("user_center_bottom_list", myCenter.getJSONArray("bottom"));
            return answer;
        });
    }

    private JSONObject departments(StandInServer.Request request) {
        JSONObject type = null;
        for (int i = 0; i < types.size(); i++) {
            if (types.getJSONObject(i).getString("id").equals(request.param("type_id"))) type = types.getJSONObject(i);
        }
        if (type == null) return StandInServer.fail("没有这个分类");
        JSONArray found = new JSONArray();
        for (int i = 0; i < departments.size(); i++) {
            JSONObject department = departments.getJSONObject(i);
            if (!department.getJSONArray("type_ids").contains(type.getString("id"))) continue;
            if (!request.param("group_id").isEmpty() && !request.param("group_id").equals(department.getString("group_id"))) continue;
            if (!department.getString("name").contains(request.param("keyword"))) continue;
            JSONObject row = (JSONObject) department.clone();
            row.put("content_type", type.getString("content_type"));
            found.add(row);
        }
        JSONObject answer = StandInServer.page(found, request);
        answer.put("search_hint", type.getString("search_hint"));
        return answer;
    }

    private void content(StandInServer server, String name, String... kinds) {
        List<String> wanted = Arrays.asList(kinds);
        server.route("/mag/subscription/v1/department/" + name, request -> {
            JSONArray found = new JSONArray();
            if (wanted.contains("live")) {
                // The department's live video cards (video_single rows), whose applauds VideoCardApi keeps.
                for (Object card : server.store("videocard").getJSONArray("cards")) {
                    JSONObject c = (JSONObject) card;
                    if (c.getBooleanValue("is_live") && c.getString("department_id").equals(request.param("department_id"))) found.add(c);
                }
            }
            for (int i = 0; i < content.size(); i++) {
                JSONObject item = content.getJSONObject(i);
                if (item.getString("department_id").equals(request.param("department_id")) && wanted.contains(item.getString("kind"))) {
                    found.add(item);
                }
            }
            return StandInServer.page(found, request);
        });
    }
}
