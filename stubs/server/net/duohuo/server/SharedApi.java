// Part of the backend stand-in (see StandInServer): what the shared pieces post, the user's
// blacklist from the share panel.
package net.duohuo.server;

import java.util.LinkedHashSet;
import java.util.Set;

class SharedApi {

    final Set<String> blacklist = new LinkedHashSet<>();

    SharedApi(StandInServer server) {
        server.route("/mag/user/v1/user/addBlack", request -> {
            String userId = request.param("user_id");
            if (userId.isEmpty()) return StandInServer.fail("没有这个用户");
            blacklist.add(userId);
            return StandInServer.ok(null);
        });
    }
}
