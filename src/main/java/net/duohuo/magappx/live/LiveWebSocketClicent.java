package net.duohuo.magappx.live;

import net.duohuo.core.net.Net;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;

import java.net.URI;

/**
 * The chat socket of one live channel. Its frames only tell that the channel has changed; the
 * owner fetches the messages itself. With the app.host setting the socket goes to that host
 * (ws for http), keeping path and query, like every request of the app.
 */
public abstract class LiveWebSocketClicent extends WebSocketClient {

    /** The channel this socket listens to. */
    private final String channelId;

    public LiveWebSocketClicent(URI serverUri, Draft draft, String channelId) {
        super(address(serverUri), draft);
        this.channelId = channelId;
    }

    static URI address(URI serverUri) {
        String url = Net.hostUrl(serverUri.toString());
        return URI.create(url.startsWith("http") ? "ws" + url.substring(4) : url);
    }
}
