// Part of the backend stand-in (see StandInServer): the TV and radio channels' details, their
// live program and their day schedules (seed/yilive-tv.json, TV channel ids 101-106;
// seed/yilive-radio.json, radio channel ids 201-203), with each channel's name, logo and
// description as the media centre lists them (seed/yilive.json). Programs are computed from the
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
import java.util.Map;

class YiliveChannelApi {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyyMMddHHmm");

    private final JSONObject tv;
    private final JSONObject radio;
    private final JSONObject listed;

    YiliveChannelApi(StandInServer server) {
        tv = server.store("yilive-tv");
        radio = server.store("yilive-radio");
        listed = server.store("yilive");
        server.route("/mag/yilive/v1/sarft/detail", this::detail);
        server.route("/mag/yilive/v1/external/service", this::external);
    }

    /** The channel's columns and texts by its id. */
    private JSONObject detail(StandInServer.Request request) {
        JSONObject store = tv.getJSONObject("channels").containsKey(request.param("id")) ? tv : radio;
        JSONObject channel = store.getJSONObject("channels").getJSONObject(request.param("id"));
        if (channel == null) return StandInServer.fail("频道不存在");
        JSONObject listing = listing(request.param("id"));
        JSONObject data = new JSONObject();
        data.put("id", request.param("id"));
        data.put("title", listing.getString("title"));
        data.put("other_id", channel.getString("other_id"));
        data.put("channel_code", channel.getString("channel_code"));
        data.put("des", listing.getString("des"));
        data.put("columns", store.getJSONArray("columns"));
        return StandInServer.ok(data);
    }

    /** The external service: the program on air, or the programs of the day asked. */
    private JSONObject external(StandInServer.Request request) {
        JSONObject params = JSON.parseObject(request.param("params"));
        String otherId = params == null ? "" : params.getString("channelId");
        JSONObject channel = null;
        JSONObject listing = null;
        boolean isRadio = false;
        for (JSONObject store : new JSONObject[]{tv, radio}) {
            for (Map.Entry<String, Object> e : store.getJSONObject("channels").entrySet()) {
                if (((JSONObject) e.getValue()).getString("other_id").equals(otherId)) {
                    channel = (JSONObject) e.getValue();
                    listing = listing(e.getKey());
                    isRadio = store == radio;
                }
            }
        }
        if (channel == null) return StandInServer.fail("频道不存在");
        LocalDateTime now = LocalDateTime.now();
        JSONObject data = new JSONObject();
        if ("getChannelDetail".equals(request.param("service"))) {
            for (Object o : programs(channel, listing, isRadio, now.toLocalDate(), now)) {
                JSONObject row = (JSONObject) o;
                if (row.getIntValue("status") != 2) continue;
                JSONObject program = new JSONObject();
                program.put("channelName", listing.getString("title"));
                program.put("programName", row.getString("programName"));
                program.put("videoList", row.getJSONArray("videoList"));
                data.put("currentProgram", program);
            }
            data.put("channelType", isRadio ? 5 : 1);
            data.put("name", listing.getString("title"));
            data.put("logo", listing.getString("logo_url"));
            return StandInServer.ok(data);
        }
        if ("getProgramList".equals(request.param("service"))) {
            data.put("rows", programs(channel, listing, isRadio, LocalDate.parse(params.getString("startTime").substring(0, 8), DAY), now));
            return StandInServer.ok(data);
        }
        return StandInServer.fail("没有这个服务");
    }

    /** The channel of the id as the media centre lists it. */
    private JSONObject listing(String id) {
        for (Object o : listed.getJSONArray("channels")) {
            if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        }
        return new JSONObject();
    }

    /** The day's programs: status 3 over (a replay as long as the program), 2 on air, 1 to come. */
    private static JSONArray programs(JSONObject channel, JSONObject listing, boolean isRadio, LocalDate day, LocalDateTime now) {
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
            video.put("stills", isRadio ? listing.getString("logo_url") : "https://img.example/img/" + id + ".png");
            video.put("liveName", name);
            video.put("playUrl", status == 2 ? channel.getString("stream") : "");
            video.put("paasRecordFileUrl", status == 3 ? "https://vod.example/" + (isRadio ? "radio/" + id + ".m4a" : "tv/" + id + ".mp4")
                    + "?duration=" + ChronoUnit.SECONDS.between(start, end) : "");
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
