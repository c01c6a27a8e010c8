// Part of the backend stand-in (see StandInServer): the radio channels' details, their live
// program and their day schedules (seed/yilive-radio.json, keyed by the channel ids of
// seed/yilive.json). Programs are computed from the schedule, the day asked and the clock: past
// ones are replays, the one on air is the live stream, later ones cannot be played yet.
package net.duohuo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

class YiliveRadioApi {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyyMMddHHmm");

    private final JSONObject seed = StandInServer.seed("yilive-radio");

    YiliveRadioApi(StandInServer server) {
        YiliveChannelRoutes.add(server, "/mag/yilive/v1/sarft/detail", this::detail);
        YiliveChannelRoutes.add(server, "/mag/yilive/v1/external/service", this::external);
    }

    /** The channel's columns and texts by its id; null for a channel that is not a radio one. */
    private JSONObject detail(StandInServer.Request request) {
        JSONObject channel = seed.getJSONObject("channels").getJSONObject(request.param("id"));
        if (channel == null) return null;
        JSONObject data = new JSONObject();
        data.put("id", request.param("id"));
        data.put("title", channel.getString("name"));
        data.put("other_id", channel.getString("other_id"));
        data.put("channel_code", channel.getString("channel_code"));
        data.put("des", channel.getString("des"));
        data.put("columns", seed.getJSONArray("columns"));
        return StandInServer.ok(data);
    }

    /** The external service: the program on air, or the programs of the day asked. */
    private JSONObject external(StandInServer.Request request) {
        JSONObject params = JSON.parseObject(request.param("params"));
        String otherId = params == null ? "" : params.getString("channelId");
        JSONObject channel = null;
        for (Object o : seed.getJSONObject("channels").values()) {
            if (((JSONObject) o).getString("other_id").equals(otherId)) channel = (JSONObject) o;
        }
        if (channel == null) return null;
        LocalDateTime now = LocalDateTime.now();
        if ("getChannelDetail".equals(request.param("service"))) {
            JSONObject live = null;
            for (Object o : programs(channel, now.toLocalDate(), now)) {
                if (((JSONObject) o).getIntValue("status") == 2) live = (JSONObject) o;
            }
            JSONObject program = new JSONObject();
            program.put("channelName", channel.getString("name"));
            program.put("programName", live.getString("programName"));
            program.put("videoList", live.getJSONArray("videoList"));
            JSONObject data = new JSONObject();
            data.put("channelType", 5);
            data.put("name", channel.getString("name"));
            data.put("logo", channel.getString("logo"));
            data.put("currentProgram", program);
            return StandInServer.ok(data);
        }
        if ("getProgramList".equals(request.param("service"))) {
            LocalDate day = LocalDate.parse(params.getString("startTime").substring(0, 8), DAY);
            JSONObject data = new JSONObject();
            data.put("rows", programs(channel, day, now));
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
            String name = schedule.getJSONObject(i).getString("name");
            String id = channel.getString("other_id") + "-" + start.format(MINUTE);
            JSONObject video = new JSONObject();
            video.put("programVideoId", id);
            video.put("stills", channel.getString("logo"));
            video.put("liveName", name);
            video.put("playUrl", status == 2 ? channel.getString("stream") : "");
            video.put("paasRecordFileUrl", status == 3 ? "https://vod.example/radio/" + id + ".m4a?duration="
                    + ChronoUnit.SECONDS.between(start, end) : "");
            JSONArray videos = new JSONArray();
            videos.add(video);
            JSONObject row = new JSONObject();
            row.put("startTime", start.format(MINUTE) + "00");
            row.put("endTime", end.format(MINUTE) + "00");
            row.put("programName", name);
            row.put("status", status);
            row.put("videoList", videos);
            rows.add(row);
        }
        return rows;
    }
}
