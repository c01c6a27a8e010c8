// Part of the backend stand-in (see StandInServer): the audio detail screen, from the album
// store (seed/audioalbum.json) and seed/audiodetail.json: an audio item with its neighbours in its album, the album and its
// items; the comments of an item (top-level comments and their replies, filtered by the
// content's author and sorted), posting, deleting and applauding them, and applauding the item.
// Requests carry no user, so the poster is the stand-in's one user (the first of seed/user.json).
package net.duohuo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class AudioDetailApi {

    private final JSONObject seed = StandInServer.seed("audiodetail");
    private JSONArray albums;
    private JSONArray audios;
    private final JSONArray users = seed.getJSONArray("users");
    private final JSONArray comments = seed.getJSONArray("comments");
    private final Set<String> applaudedAudios = ids(seed.getJSONArray("applauded_audios"));
    private final Set<String> applaudedComments = ids(seed.getJSONArray("applauded_comments"));
    private final int me = StandInServer.seed("user").getJSONArray("users").getJSONObject(0).getIntValue("id");
    private int lastId;

    AudioDetailApi(StandInServer server) {
        albums = server.store("audioalbum").getJSONArray("albums");
        audios = server.store("audioalbum").getJSONArray("audios");
        for (Object o : comments) lastId = Math.max(lastId, ((JSONObject) o).getIntValue("id"));
        server.route("/mag/audio/v1/audio/detail", this::detail);
        server.route("/mag/audio/v1/comment/list", request -> {
            JSONObject audio = find(audios, request.param("content_id"));
            if (audio == null) return StandInServer.fail("内容不存在");
            int author = album(audio).getIntValue("user_id");
            List<JSONObject> list = new ArrayList<>();
            for (Object o : comments) {
                JSONObject c = (JSONObject) o;
                if (!c.getString("content_id").equals(audio.getString("id")) || c.getIntValue("parent_id") != 0) continue;
                if (!request.param("comment_id").isEmpty() && !c.getString("id").equals(request.param("comment_id"))) continue;
                if ("true".equals(request.param("poster")) && c.getIntValue("user_id") != author) continue;
                list.add(c);
            }
            sort(list, request.param("sort").isEmpty() ? "desc" : request.param("sort"));
            return StandInServer.page(shown(list), request);
        });
        server.route("/mag/audio/v1/comment/replyList", request -> {
            JSONObject root = find(comments, request.param("comment_id"));
            if (root == null || root.getIntValue("parent_id") != 0) return StandInServer.fail("评论不存在");
            List<JSONObject> list = replies(root);
            sort(list, request.param("sort").isEmpty() ? "asc" : request.param("sort"));
            JSONObject answer = StandInServer.page(shown(list), request);
            answer.put("comment", shown(root));
            return answer;
        });
        server.route("/mag/audio/v1/comment/add", request -> {
            JSONObject audio = find(audios, request.param("content_id"));
            if (audio == null) return StandInServer.fail("内容不存在");
            if (request.param("content").trim().isEmpty()) return StandInServer.fail("请输入内容");
            JSONObject c = new JSONObject();
            c.put("id", ++lastId);
            c.put("content_id", audio.getIntValue("id"));
            c.put("parent_id", 0);
            c.put("to_comment_id", 0);
            if (!request.param("comment_id").isEmpty()) {
                // a reply: to a comment, or to one of its replies, listed under that comment
                JSONObject to = find(comments, request.param("comment_id"));
                if (to == null) return StandInServer.fail("评论不存在");
                c.put("parent_id", to.getIntValue("parent_id") == 0 ? to.getIntValue("id") : to.getIntValue("parent_id"));
                c.put("to_comment_id", to.getIntValue("id"));
            }
            c.put("user_id", me);
            c.put("content", request.param("content"));
            c.put("create_time_str", "刚刚");
            c.put("applaud_count", 0);
            c.put("ip_address", "本地");
            comments.add(c);
            JSONObject answer = StandInServer.ok(null);
            answer.put("comment", shown(c));
            return answer;
        });
        server.route("/mag/audio/v1/comment/delete", request -> {
            JSONObject c = find(comments, request.param("comment_id"));
            if (c == null) return StandInServer.fail("评论不存在");
            if (c.getIntValue("user_id") != me) return StandInServer.fail("只能删除自己的评论");
            comments.removeIf(o -> o == c || ((JSONObject) o).getIntValue("parent_id") == c.getIntValue("id"));
            return StandInServer.ok(null);
        });
        server.route("/mag/audio/v1/applaud/add", request -> applaud(audios, "praise_num", applaudedAudios, request.param("content_id"), true));
        server.route("/mag/audio/v1/applaud/cancel", request -> applaud(audios, "praise_num", applaudedAudios, request.param("content_id"), false));
        server.route("/mag/audio/v1/applaud/comment", request -> applaud(comments, "applaud_count", applaudedComments, request.param("comment_id"), true));
        server.route("/mag/audio/v1/applaud/commentCancel", request -> applaud(comments, "applaud_count", applaudedComments, request.param("comment_id"), false));
    }

    /** The item with its neighbours in the album; the album and its items at the top level. */
    private JSONObject detail(StandInServer.Request request) {
        JSONObject audio = find(audios, request.param("id"));
        if (audio == null) return StandInServer.fail("内容不存在");
        JSONObject album = album(audio);
        JSONArray items = new JSONArray();
        JSONArray ids = new JSONArray();
        for (Object o : audios) {
            if (((JSONObject) o).getString("album_id").equals(album.getString("id"))) {
                items.add(o);
                ids.add(((JSONObject) o).getString("id"));
            }
        }
        int at = ids.indexOf(audio.getString("id"));
        JSONObject data = (JSONObject) audio.clone();
        JSONObject around = new JSONObject();
        around.put("pre_id", at > 0 ? ids.getString(at - 1) : "");
        around.put("suf_id", at < ids.size() - 1 ? ids.getString(at + 1) : "");
        data.put("audio_around", around);
        data.put("audio_list", ids);
        data.put("is_applaud", applaudedAudios.contains(audio.getString("id")));
        data.put("applaud_count", audio.getIntValue("praise_num"));
        int count = 0;
        for (Object o : comments) {
            JSONObject c = (JSONObject) o;
            if (c.getString("content_id").equals(audio.getString("id")) && c.getIntValue("parent_id") == 0) count++;
        }
        data.put("comment_count", count);
        data.put("user", user(album.getIntValue("user_id")));
        JSONObject share = new JSONObject();
        share.put("title", audio.getString("title"));
        share.put("description", audio.getString("desc"));
        share.put("pic", audio.getString("cover_pic_url"));
        share.put("url", "https://www.example.com/audio/" + audio.getString("id"));
        data.put("shareInfo", share);
        JSONObject answer = StandInServer.ok(data);
        answer.put("album", album);
        answer.put("contentList", items);
        return answer;
    }

    private JSONObject applaud(JSONArray store, String countKey, Set<String> applauded, String id, boolean add) {
        JSONObject item = find(store, id);
        if (item == null) return StandInServer.fail("内容不存在");
        if (add ? applauded.add(id) : applauded.remove(id)) {
            item.put(countKey, Math.max(0, item.getIntValue(countKey) + (add ? 1 : -1)));
        }
        JSONObject data = new JSONObject();
        data.put("applaud_count", item.getIntValue(countKey));
        data.put("is_applaud", applauded.contains(id));
        return StandInServer.ok(data);
    }

    /** A comment as the app reads it: its user, applause, the reply it answers, its replies. */
    private JSONObject shown(JSONObject c) {
        JSONObject answer = new JSONObject();
        for (String key : new String[]{"id", "content_id", "content", "create_time_str", "applaud_count", "ip_address"}) {
            answer.put(key, c.get(key));
        }
        answer.put("user", user(c.getIntValue("user_id")));
        answer.put("is_applaud", applaudedComments.contains(c.getString("id")));
        answer.put("pic_arr", new JSONArray());
        JSONObject to = find(comments, c.getString("to_comment_id"));
        if (to != null) {
            answer.put("reply_user_name", user(to.getIntValue("user_id")).getString("name"));
            answer.put("to_user_id", to.getIntValue("user_id"));
        }
        if (to != null && to.getIntValue("id") != c.getIntValue("parent_id")) {
            answer.put("reply_info", user(to.getIntValue("user_id")).getString("name"));
            answer.put("reply_content", to.getString("content"));
        }
        if (c.getIntValue("parent_id") == 0) {
            // its replies, newest first
            JSONArray items = new JSONArray();
            List<JSONObject> replies = replies(c);
            sort(replies, "desc");
            for (JSONObject reply : replies) {
                JSONObject answered = find(comments, reply.getString("to_comment_id"));
                JSONObject item = new JSONObject();
                item.put("name", user(reply.getIntValue("user_id")).getString("name"));
                item.put("user_id", reply.getIntValue("user_id"));
                item.put("reply_name", user(answered == null ? 0 : answered.getIntValue("user_id")).getString("name"));
                item.put("reply_id", answered == null ? 0 : answered.getIntValue("user_id"));
                item.put("content", reply.getString("content"));
                items.add(item);
            }
            answer.put("reply_item", items);
        }
        return answer;
    }

    private JSONArray shown(List<JSONObject> list) {
        JSONArray answer = new JSONArray();
        for (JSONObject c : list) answer.add(shown(c));
        return answer;
    }

    private List<JSONObject> replies(JSONObject root) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : comments) {
            if (((JSONObject) o).getIntValue("parent_id") == root.getIntValue("id")) list.add((JSONObject) o);
        }
        return list;
    }

    /** hot: most applauded first; asc: oldest first; desc: newest first. */
    private static void sort(List<JSONObject> list, String sort) {
        Comparator<JSONObject> byId = Comparator.comparingInt(c -> c.getIntValue("id"));
        if ("hot".equals(sort)) {
            list.sort(Comparator.<JSONObject>comparingInt(c -> -c.getIntValue("applaud_count")).thenComparing(byId.reversed()));
        } else {
            list.sort("asc".equals(sort) ? byId : byId.reversed());
        }
    }

    private JSONObject album(JSONObject audio) {
        JSONObject album = find(albums, audio.getString("album_id"));
        return album == null ? new JSONObject() : album;
    }

    private JSONObject user(int id) {
        JSONObject user = find(users, String.valueOf(id));
        return user == null ? new JSONObject() : user;
    }

    private static JSONObject find(JSONArray list, String id) {
        for (Object o : list) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    private static Set<String> ids(JSONArray list) {
        Set<String> set = new HashSet<>();
        for (Object o : list) set.add(String.valueOf(o));
        return set;
    }
}
