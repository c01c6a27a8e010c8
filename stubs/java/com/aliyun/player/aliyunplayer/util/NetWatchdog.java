// Stand-in for the media player's UI module (com.aliyun.player.aliyunplayer), not served by any
// registry: while watching, follows the system's connectivity broadcasts and tells the listeners
// when the network is lost, comes back, or changes between wifi and mobile data.
package com.aliyun.player.aliyunplayer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWatchdog {
    private static final int NONE = 0;
    private static final int WIFI = 1;
    private static final int MOBILE = 2;

    private final Context context;
    private NetChangeListener netChangeListener;
    private NetConnectedListener netConnectedListener;
    private boolean watching;
    private int network;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            changed(currentNetwork());
        }
    };

    public NetWatchdog(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        netChangeListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        netConnectedListener = listener;
    }

    public void startWatch() {
        if (watching) return;
        network = currentNetwork();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        watching = true;
    }

    public void stopWatch() {
        if (!watching) return;
        context.unregisterReceiver(receiver);
        watching = false;
    }

    private int currentNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return NONE;
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? MOBILE : WIFI;
    }

    private void changed(int now) {
        int before = network;
        network = now;
        if (now == before) return;
        if (now == NONE) {
            if (netChangeListener != null) netChangeListener.onNetDisconnected();
            if (netConnectedListener != null) netConnectedListener.onNetUnConnected();
            return;
        }
        if (netChangeListener != null) {
            if (before == WIFI && now == MOBILE) netChangeListener.onWifiTo4G();
            if (before == MOBILE && now == WIFI) netChangeListener.on4GToWifi();
        }
        if (before == NONE && netConnectedListener != null) netConnectedListener.onReNetConnected(true);
    }

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }
}
