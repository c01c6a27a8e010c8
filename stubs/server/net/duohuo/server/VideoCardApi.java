// Part of the backend stand-in (see StandInServer): the video and live cards of the lists, with
// their applauds (the requests name no user: the flag is the stand-in's one user's), and the
// content declarations a post can carry. A department's live content lists its live cards.
package net.duohuo.server;

import com.alibaba.fastjson.JSONObject;

class VideoCardApi {

    private final JSONObject seed;

    VideoCardApi(StandInServer server) {
        seed = server.store("videocard");
        server.route("/mag/video/v1/content/addApplaud", request -> applaud(request, true));
        server.route("/mag/video/v1/content/cancelApplaud", request -> applaud(request, false));
        server.route("/mag/circle/v2/contentDeclaration/list", request -> StandInServer.page(seed.getJSONArray("statements"), request));
    }

    private JSONObject applaud(StandInServer.Request request, boolean add) {
        for (Object o : seed.getJSONArray("cards")) {
            JSONObject card = (JSONObject) o;
            if (!card.getString("video_content_id").equals(request.param("content_id"))) continue;
            boolean praised = "1".equals(card.getString("is_praise"));
            if (praised == add) return StandInServer.fail(add ? "已经点过赞了" : "还没有点赞");
            card.put("is_praise", add ? "1" : "0");
            card.put("praise_num", card.getIntValue("praise_num") + (add ? 1 : -1));
            return StandInServer.ok(null);
        }
        return StandInServer.fail("内容不存在");
    }
}
