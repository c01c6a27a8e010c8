package net.duohuo.magappx.live;

import net.duohuo.core.net.Net;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;

import java.net.URI;

/**
 * The chat socket of one live channel. Its frames only tell that the channel has changed; the
 * owner fetches the messages itself. With the app.host setting the socket goes to that host
 * (ws for http) on the port after its port, the server stand-in's socket (its HTTP server cannot
 * upgrade a connection), keeping path and query.
 */
public abstract class LiveWebSocketClicent extends WebSocketClient {

    /** The channel this socket listens to. */
    private final String channelId;

    public LiveWebSocketClicent(URI serverUri, Draft draft, String channelId) {
        // address is static so that it can run inside the super call, before any field is set.
        super(address(serverUri), draft);
        this.channelId = channelId;
    }

    static URI address(URI serverUri) {
        URI url = URI.create(Net.hostUrl(serverUri.toString()));
        // A URL whose scheme is not http or https is used as it is.
        if (!url.getScheme().startsWith("http")) return url;
        return URI.create(url.getScheme().replace("http", "ws") + "://" + url.getHost() + ":" + (url.getPort() + 1)
                + url.getRawPath() + (url.getRawQuery() == null ? "" : "?" + url.getRawQuery()));
    }
}
