// Part of the backend stand-in (see StandInServer): the live channels' WebSocket, on the loopback
// port after the HTTP one (the HTTP server cannot upgrade a connection; the app's socket client
// maps its address the same way). A client names its channel in the query ("channel_id=...");
// push sends a frame to the clients of one channel.
package net.duohuo.server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.URI;
import java.nio.channels.ServerSocketChannel;

public class ChannelSocket extends WebSocketServer {

    ChannelSocket(ServerSocketChannel bound) {
        super(bound);
        setDaemon(true);
    }

    /** Sends the frame to every client of the channel. */
    public void push(String channelId, String frame) {
        for (WebSocket client : getConnections()) {
            if (channelId.equals(client.getAttachment()) && client.isOpen()) client.send(frame);
        }
    }

    @Override
    public void onOpen(WebSocket client, ClientHandshake handshake) {
        String query = URI.create(handshake.getResourceDescriptor()).getQuery();
        String channel = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("channel_id=")) channel = pair.substring("channel_id=".length());
        }
        client.setAttachment(channel);
    }

    @Override
    public void onClose(WebSocket client, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket client, String message) {
        // the app tells of its posts with "send|<channel>"; the post itself already pushed
    }

    @Override
    public void onError(WebSocket client, Exception e) {
    }

    @Override
    public void onStart() {
    }
}
