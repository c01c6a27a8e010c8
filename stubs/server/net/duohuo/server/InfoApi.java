// Part of the backend stand-in (see StandInServer): the info area's subjects with their category
// tabs and contents, the DIY pages and the suggested short comments.
package net.duohuo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class InfoApi {

    private final JSONObject seed = StandInServer.seed("info");

    InfoApi(StandInServer server) {
        server.route("/mag/info/v1/info/subjectList", request -> StandInServer.page(subjects(request.param("groupId")), request));
        server.route("/mag/info/v3/subject/page", request -> {
            JSONObject answer = StandInServer.page(subjects(request.param("groupId")), request);
            JSONObject group = find("subject_groups", request.param("groupId"));
            answer.put("groupName", group == null ? "专题" : group.getString("name"));
            return answer;
        });
        server.route("/mag/info/v3/subject/detail", request -> {
            JSONObject subject = find("subjects", request.param("id"));
            if (subject == null) return StandInServer.fail("专题不存在");
            JSONObject answer = StandInServer.ok(subjectData(subject, subject.getJSONArray("info_cat")));
            answer.put("operate_config", subject.containsKey("operate_config") ? subject.getJSONArray("operate_config") : new JSONArray());
            return answer;
        });
        // the older subject page: its tabs are the categories its contents are filed under
        server.route("/mag/info/v1/Info/infoSubject", request -> {
            JSONObject subject = find("subjects", request.param("subject_id"));
            if (subject == null) return StandInServer.fail("专题不存在");
            Set<String> groupIds = new LinkedHashSet<>();
            for (JSONObject content : contents(subject.getString("id"), null)) groupIds.add(content.getString("group_id"));
            JSONArray categoryIds = new JSONArray();
            categoryIds.addAll(groupIds);
            return StandInServer.ok(subjectData(subject, categoryIds));
        });
        server.route("/mag/info/v3/subject/contentPage", this::contentPage);
        server.route("/mag/config/v1/cnmpDiy/listData", request -> {
            for (Object o : seed.getJSONArray("diy")) {
                JSONObject page = (JSONObject) o;
                if (page.getString("source").equals(request.param("source")) && page.getString("id").equals(request.param("id"))) {
                    return StandInServer.page(page.getJSONArray("list"), request);
                }
            }
            return StandInServer.page(new JSONArray(), request);
        });
        server.route("/mag/info/v3/info/loadRecommendShortComment", request ->
                shortComments("info", find("contents", request.param("id")) != null));
        server.route("/mag/circle/v4/show/loadRecommendShortComment", request ->
                shortComments("show", !request.param("content_id").isEmpty()));
        server.route("/mag/livevideo/v2/video/loadRecommendShortComment", request ->
                shortComments("video", !request.param("content_id").isEmpty()));
    }

    /**
     * A page of a subject's contents in one category. Page 1 also lays out the whole category in
     * totalList ({id, page} per content) and carries the category's pinned operate_config; later
     * pages are the contents whose ids the app sends back in content_id.
     */
    private JSONObject contentPage(StandInServer.Request request) {
        List<JSONObject> all = contents(request.param("subject_id"), request.param("group_id"));
        int p = Math.max(1, request.intParam("p", 1));
        if (p == 1 || request.param("content_id").isEmpty()) {
            JSONArray list = new JSONArray();
            list.addAll(all);
            JSONObject answer = StandInServer.page(list, request);
            if (p == 1) {
                int step = Math.max(1, request.intParam("step", 20));
                JSONArray totalList = new JSONArray();
                for (int i = 0; i < all.size(); i++) {
                    JSONObject entry = new JSONObject();
                    entry.put("id", all.get(i).getString("id"));
                    entry.put("page", i / step + 1);
                    totalList.add(entry);
                }
                answer.put("totalList", totalList);
                JSONObject group = find("groups", request.param("group_id"));
                answer.put("operate_config", group != null && group.containsKey("operate_config") ? group.getJSONArray("operate_config") : new JSONArray());
            }
            return answer;
        }
        List<String> ids = Arrays.asList(request.param("content_id").split(","));
        JSONArray list = new JSONArray();
        for (String id : ids) {
            for (JSONObject content : all) {
                if (content.getString("id").equals(id)) list.add(content);
            }
        }
        JSONObject answer = StandInServer.ok(null);
        answer.remove("data");
        answer.put("list", list);
        return answer;
    }

    /** The subject as its pages send it: tabs {id, name} of these category ids, share data as a JSON string. */
    private JSONObject subjectData(JSONObject subject, JSONArray categoryIds) {
        JSONObject data = (JSONObject) subject.clone();
        data.remove("operate_config");
        JSONArray tabs = new JSONArray();
        for (Object id : categoryIds) {
            JSONObject group = find("groups", String.valueOf(id));
            JSONObject tab = new JSONObject();
            tab.put("id", group.getString("id"));
            tab.put("name", group.getString("name"));
            tabs.add(tab);
        }
        data.put("info_cat", tabs);
        data.put("sharedata", subject.getJSONObject("sharedata").toJSONString());
        return data;
    }

    /** The subjects of a subject group; all of them when none is given. */
    private JSONArray subjects(String groupId) {
        JSONArray found = new JSONArray();
        for (Object o : seed.getJSONArray("subjects")) {
            JSONObject subject = (JSONObject) o;
            if (groupId.isEmpty() || groupId.equals(subject.getString("group_id"))) found.add(subject);
        }
        return found;
    }

    /** A subject's contents, of one category when groupId is given. */
    private List<JSONObject> contents(String subjectId, String groupId) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : seed.getJSONArray("contents")) {
            JSONObject content = (JSONObject) o;
            if (content.getString("subject_id").equals(subjectId) && (groupId == null || groupId.equals(content.getString("group_id")))) {
                found.add(content);
            }
        }
        return found;
    }

    private JSONObject shortComments(String kind, boolean known) {
        return StandInServer.ok(known ? seed.getJSONObject("short_comments").getJSONArray(kind) : new JSONArray());
    }

    private JSONObject find(String table, String id) {
        for (Object o : seed.getJSONArray(table)) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return null;
    }
}
