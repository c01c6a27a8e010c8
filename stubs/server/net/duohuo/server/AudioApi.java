// Part of the backend stand-in (see StandInServer): audio albums and their audio items, from
// seed/audioalbum.json. Items belong to an album by album_id; an album's count is the number of
// its items.
package net.duohuo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class AudioApi {

    final JSONArray albums;
    final JSONArray audios;

    AudioApi(StandInServer server) {
        albums = server.store("audioalbum").getJSONArray("albums");
        audios = server.store("audioalbum").getJSONArray("audios");
        server.route("/mag/audio/v1/album/detail", request -> {
            JSONObject album = find(albums, request.param("id"));
            return album == null ? StandInServer.fail("专辑不存在") : StandInServer.ok(album(album));
        });
        server.route("/mag/audio/v1/album/audioPage", request -> StandInServer.page(audiosOf(request.param("album_id")), request));
    }

    /** The element of list whose id is id, or null. */
    static JSONObject find(JSONArray list, String id) {
        for (Object o : list) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    /** The items of the album, in store order. */
    JSONArray audiosOf(String albumId) {
        JSONArray found = new JSONArray();
        for (Object o : audios) {
            if (((JSONObject) o).getString("album_id").equals(albumId)) found.add(o);
        }
        return found;
    }

    /** The album as the app reads it, with its item count. */
    JSONObject album(JSONObject album) {
        JSONObject answer = (JSONObject) album.clone();
        answer.put("count", audiosOf(album.getString("id")).size());
        return answer;
    }
}
