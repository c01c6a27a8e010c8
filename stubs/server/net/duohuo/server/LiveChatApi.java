// Part of the backend stand-in (see StandInServer): the live channels' chat (seed/yilive-tv.json):
// the messages after a cursor, newest first, and posting one, which the channel socket tells the
// channel's clients of with the frame "new".
package net.duohuo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class LiveChatApi {

    private final StandInServer server;
    private final JSONObject store;

    LiveChatApi(StandInServer server) {
        this.server = server;
        store = server.store("yilive-tv");
        server.route("/mag/video/v1/channel/messagePage", this::messages);
        server.route("/mag/video/v1/channel/send", this::send);
    }

    private JSONArray chat(String channelId) {
        JSONObject all = store.getJSONObject("messages");
        if (!all.containsKey(channelId)) all.put(channelId, new JSONArray());
        return all.getJSONArray(channelId);
    }

    /** The channel's messages after last_msg_id (all when empty), newest first, at most 20. */
    private synchronized JSONObject messages(StandInServer.Request request) {
        JSONArray chat = chat(request.param("channel_id"));
        int last = request.intParam("last_msg_id", 0);
        JSONArray data = new JSONArray();
        for (int i = chat.size() - 1; i >= 0 && data.size() < 20; i--) {
            if (chat.getJSONObject(i).getIntValue("msg_id") > last) data.add(chat.get(i));
        }
        return StandInServer.ok(data);
    }

    /** Adds the posted content to the channel's messages and tells the channel's clients. */
    private synchronized JSONObject send(StandInServer.Request request) {
        JSONObject content = JSON.parseObject(request.param("content"));
        String channelId = request.param("channel_id");
        if (content == null || channelId.isEmpty()) return StandInServer.fail("内容不能为空");
        JSONArray chat = chat(channelId);
        JSONObject message = new JSONObject();
        message.put("msg_id", chat.isEmpty() ? 1 : chat.getJSONObject(chat.size() - 1).getIntValue("msg_id") + 1);
        message.put("content", content);
        chat.add(message);
        server.socket().push(channelId, "new");
        return StandInServer.ok(message);
    }
}
