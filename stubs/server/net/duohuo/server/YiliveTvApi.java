// Part of the backend stand-in (see StandInServer): the TV channels' details, their live program
// and day schedules (seed/yilive-tv.json, channel ids 101-106), their program albums, and the
// channels' chat: the messages after a cursor, newest first, and posting one, which the channel
// socket tells the channel's clients of with the frame "new". Programs are computed from the
// schedule, the day asked and the clock: past ones are replays, the one on air is the live
// stream, later ones cannot be played yet.
package net.duohuo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

class YiliveTvApi {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyyMMddHHmm");

    private final StandInServer server;
    private final JSONObject store;

    YiliveTvApi(StandInServer server) {
        this.server = server;
        store = server.store("yilive-tv");
        YiliveChannelRoutes.add(server, "/mag/yilive/v1/sarft/detail", this::detail);
        YiliveChannelRoutes.add(server, "/mag/yilive/v1/external/service", this::external);
        server.route("/mag/video/v1/channel/messagePage", this::messages);
        server.route("/mag/video/v1/channel/send", this::send);
    }

    /** The channel's columns and texts by its id; null for a channel that is not a TV one. */
    private JSONObject detail(StandInServer.Request request) {
        JSONObject channel = store.getJSONObject("channels").getJSONObject(request.param("id"));
        if (channel == null) return null;
        JSONObject data = new JSONObject();
        data.put("id", request.param("id"));
        data.put("title", channel.getString("name"));
        data.put("other_id", channel.getString("other_id"));
        data.put("channel_code", channel.getString("channel_code"));
        data.put("des", channel.getString("des"));
        data.put("columns", store.getJSONArray("columns"));
        return StandInServer.ok(data);
    }

    /** The external service: the program on air, or the programs of the day asked. */
    private JSONObject external(StandInServer.Request request) {
        JSONObject params = JSON.parseObject(request.param("params"));
        String otherId = params == null ? "" : params.getString("channelId");
        JSONObject channel = null;
        for (Object o : store.getJSONObject("channels").values()) {
            if (((JSONObject) o).getString("other_id").equals(otherId)) channel = (JSONObject) o;
        }
        if (channel == null) return null;
        LocalDateTime now = LocalDateTime.now();
        JSONObject data = new JSONObject();
        if ("getChannelDetail".equals(request.param("service"))) {
            for (Object o : programs(channel, now.toLocalDate(), now)) {
                JSONObject row = (JSONObject) o;
                if (row.getIntValue("status") != 2) continue;
                JSONObject program = new JSONObject();
                program.put("channelName", channel.getString("name"));
                program.put("programName", row.getString("programName"));
                program.put("videoList", row.getJSONArray("videoList"));
                data.put("currentProgram", program);
            }
            data.put("channelType", 1);
            data.put("name", channel.getString("name"));
            data.put("logo", channel.getString("logo"));
            return StandInServer.ok(data);
        }
        if ("getProgramList".equals(request.param("service"))) {
            data.put("rows", programs(channel, LocalDate.parse(params.getString("startTime").substring(0, 8), DAY), now));
            return StandInServer.ok(data);
        }
        return null;
    }

    /** The day's programs: status 3 over (a replay as long as the program), 2 on air, 1 to come. */
    private static JSONArray programs(JSONObject channel, LocalDate day, LocalDateTime now) {
        JSONArray schedule = channel.getJSONArray("schedule");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < schedule.size(); i++) {
            LocalDateTime start = LocalDateTime.parse(day.format(DAY) + schedule.getJSONObject(i).getString("time"), MINUTE);
            LocalDateTime end = i + 1 < schedule.size()
                    ? LocalDateTime.parse(day.format(DAY) + schedule.getJSONObject(i + 1).getString("time"), MINUTE)
                    : day.plusDays(1).atStartOfDay();
            int status = now.isBefore(start) ? 1 : now.isBefore(end) ? 2 : 3;
            String id = channel.getString("other_id") + "-" + start.format(MINUTE);
            JSONObject video = new JSONObject();
            video.put("programVideoId", id);
            video.put("stills", "https://img.example/img/" + id + ".png");
            video.put("playUrl", status == 2 ? channel.getString("stream") : "");
            video.put("paasRecordFileUrl", status == 3 ? "https://vod.example/tv/" + id + ".mp4?duration="
                    + ChronoUnit.SECONDS.between(start, end) : "");
            JSONArray videos = new JSONArray();
            videos.add(video);
            JSONObject row = new JSONObject();
            row.put("startTime", start.format(MINUTE) + "00");
            row.put("endTime", end.format(MINUTE) + "00");
            row.put("programName", schedule.getJSONObject(i).getString("name"));
            row.put("status", status);
            row.put("videoList", videos);
            rows.add(row);
        }
        return rows;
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
