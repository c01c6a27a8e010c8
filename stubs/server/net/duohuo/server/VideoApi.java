// Part of the backend stand-in (see StandInServer): short videos, an album's videos and the
// video feeds of the video home.
package net.duohuo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class VideoApi {

    private final JSONObject seed = StandInServer.seed("video");

    VideoApi(StandInServer server) {
        server.route("/mag/video/v1/album/detail", request -> StandInServer.page(select("album_id", request.param("album_id")), request));
        server.route("/mag/show/v1/show/videoList", this::videoList);
    }

    /**
     * A feed, fixed when page 1 is asked for: page 1 carries totalList, the whole feed laid out in
     * pages of step ({"id", "page"} each), and every later page is the videos its videoIds name,
     * in that order, so that no video shows twice or goes missing.
     */
    private JSONObject videoList(StandInServer.Request request) {
        if (request.intParam("p", 1) > 1) {
            JSONArray list = new JSONArray();
            for (String id : request.param("videoIds").split(",")) {
                JSONArray found = select("video_content_id", id);
                if (!found.isEmpty()) list.add(found.get(0));
            }
            JSONObject answer = StandInServer.ok(null);
            answer.remove("data");
            answer.put("list", list);
            return answer;
        }
        JSONArray feed = feed(request);
        int step = Math.max(1, request.intParam("step", 20));
        JSONArray totalList = new JSONArray();
        for (int i = 0; i < feed.size(); i++) {
            JSONObject entry = new JSONObject();
            entry.put("id", feed.getJSONObject(i).getString("video_content_id"));
            entry.put("page", i / step + 1);
            totalList.add(entry);
        }
        JSONObject answer = StandInServer.page(feed, request);
        answer.put("totalList", totalList);
        return answer;
    }

    /**
     * Type 0: the videos of the users the seeded user follows; 2: the videos that name a place;
     * else all; narrowed to album_id and info_cat_id when given, contentId's video first.
     */
    private JSONArray feed(StandInServer.Request request) {
        String type = request.param("type");
        JSONArray feed = new JSONArray();
        for (Object o : seed.getJSONArray("videos")) {
            JSONObject video = (JSONObject) o;
            boolean in = "0".equals(type) ? seed.getJSONArray("follows").contains(video.getJSONObject("bandUser").getInteger("user_id"))
                    : !"2".equals(type) || !video.getString("location").isEmpty();
            if (in && matches(video, "album_id", request) && matches(video, "info_cat_id", request)) {
                if (video.getString("video_content_id").equals(request.param("contentId"))) {
                    feed.add(0, video);
                } else {
                    feed.add(video);
                }
            }
        }
        return feed;
    }

    private JSONArray select(String key, String value) {
        JSONArray found = new JSONArray();
        for (Object o : seed.getJSONArray("videos")) {
            if (value.equals(((JSONObject) o).getString(key))) found.add(o);
        }
        return found;
    }

    private static boolean matches(JSONObject video, String key, StandInServer.Request request) {
        return request.param(key).isEmpty() || request.param(key).equals(video.getString(key));
    }
}
