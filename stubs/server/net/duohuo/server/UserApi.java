// Part of the backend stand-in (see StandInServer): sign-in of the seeded users, and the
// group-chat allowance of the stand-in's user (the app's check sends no user, so it is the
// first seeded one): how many groups it may create and how many it has.
package net.duohuo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class UserApi {

    private final JSONArray users;

    UserApi(StandInServer server) {
        users = StandInServer.seed("user").getJSONArray("users");
        server.route("/mag/user/v1/user/login", this::login);
        server.route("/mag/chat/v1/group/checkCreate", request -> {
            JSONObject user = users.getJSONObject(0);
            JSONObject data = new JSONObject();
            data.put("createMax", user.getIntValue("create_group_max"));
            data.put("groupsCount", user.getJSONArray("groups").size());
            return StandInServer.ok(data);
        });
    }

    private JSONObject login(StandInServer.Request request) {
        for (int i = 0; i < users.size(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("account").equals(request.param("account")) && user.getString("password").equals(request.param("password"))) {
                JSONObject data = new JSONObject();
                for (String key : new String[]{"id", "name", "head", "is_vip", "vip_name_color", "member_group_ico"}) {
                    data.put(key, user.get(key));
                }
                return StandInServer.ok(data);
            }
        }
        return StandInServer.fail("账号或密码错误");
    }
}
