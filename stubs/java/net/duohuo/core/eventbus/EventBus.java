// Stand-in for the maker's framework (net.duohuo.core): the app-wide event bus. One listener is
// kept per event and key; listeners run on the main thread. An event fired while nobody listens
// waits for the first listener of its name, unless clearEvents drops it.
package net.duohuo.core.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EventBus {

    private final Map<String, Map<String, OnEventListener>> listeners = new HashMap<>();
    private final Map<String, Event> pending = new HashMap<>();

    public synchronized void registerListener(String event, String key, OnEventListener listener) {
        Map<String, OnEventListener> map = listeners.get(event);
        if (map == null) {
            map = new LinkedHashMap<>();
            listeners.put(event, map);
        }
        map.put(key, listener);
        Event waiting = pending.remove(event);
        if (waiting != null) deliver(waiting, listener);
    }

    public synchronized void unregisterListener(String event, String key) {
        Map<String, OnEventListener> map = listeners.get(event);
        if (map != null) map.remove(key);
    }

    public synchronized void fireEvent(String event, Object... params) {
        Event fired = new Event(event, params != null && params.length == 0 ? null : params);
        Map<String, OnEventListener> map = listeners.get(event);
        if (map == null || map.isEmpty()) {
            pending.put(event, fired);
            return;
        }
        for (OnEventListener listener : new ArrayList<>(map.values())) deliver(fired, listener);
    }

    /** Drops a fired event of that name that no listener has taken yet. */
    public synchronized void clearEvents(String event) {
        pending.remove(event);
    }

    private void deliver(Event event, OnEventListener listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.doInUI(event);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> listener.doInUI(event));
        }
    }
}
