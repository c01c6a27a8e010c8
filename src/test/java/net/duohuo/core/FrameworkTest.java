/*
 * Checks the framework against the StandInServer that AppTest starts. It covers DataPageAdapter
 * paging, refresh and failure, Net results on success, on a route exception and on an unreachable
 * host, SafeJsonUtil path reads with their defaults, and EventBus delivery per listener key. The
 * tests that wait for background work use until to run the main looper before asserting.
 */
package net.duohuo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.AppTest;
import net.duohuo.server.StandInServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The framework rules the app's lists, requests and events rest on. */
public class FrameworkTest extends AppTest {

    /**
     * A row with a plain View and an empty bindView, enough for the adapter to build rows; the
     * paging test checks that getView tags its view with the Row.
     */
    public static class Row extends DataView<JSONObject> {
        public Row(Context context) {
            super(context);
            setView(new View(context));
        }

        @Override
        public void bindView(JSONObject data) {
        }
    }

    /**
     * Sends without a progress dialog and runs the main looper until onResult stores the answer;
     * the one-element array lets the anonymous Task hand back a value.
     */
    private static Result fetch(Net net) {
        Result[] got = new Result[1];
        net.showProgress(false).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                got[0] = result;
            }
        });
        until(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void pagesLoadInTurnUntilTheLastAndRefreshStartsOver() {
        JSONArray all = new JSONArray();
        // There are 45 rows with ids 1 to 45. With a step of 20 the pages hold 20, 20 and 5, so
        // three next calls reach 45 and end paging.
        for (int i = 1; i <= 45; i++) all.add(JSON.parseObject("{\"id\":" + i + "}"));
        List<String> asked = new ArrayList<>();
        server.route("/test/rows", request -> {
            // Each request is recorded as p/step/kind, for example 1/20/a for the first page.
            asked.add(request.param("p") + "/" + request.param("step") + "/" + request.param("kind"));
            return StandInServer.page(all, request);
        });
        DataPageAdapter adapter = new DataPageAdapter(RuntimeEnvironment.getApplication(), "https://api.example/test/rows", JSONObject.class, Row.class);
        adapter.param("kind", "a");
        adapter.param("gone", "x");
        adapter.param("gone", null);
        adapter.next();
        until(() -> !adapter.isLoading());
        assertEquals(20, adapter.getCount());
        assertEquals(1, ((JSONObject) adapter.getItem(0)).getIntValue("id"));
        adapter.next();
        until(() -> !adapter.isLoading());
        adapter.next();
        until(() -> !adapter.isLoading());
        assertEquals(45, adapter.getCount());
        assertFalse(adapter.hasMore());
        // With hasMore false, next starts no request: isLoading stays false and asked gets no
        // fourth page.
        adapter.next();
        assertFalse(adapter.isLoading());
        // refresh asks for page 1 again and replaces the 45 rows with the first 20.
        adapter.refresh();
        until(() -> !adapter.isLoading());
        assertEquals(20, adapter.getCount());
        assertEquals(List.of("1/20/a", "2/20/a", "3/20/a", "1/20/a"), asked);
        assertTrue(adapter.getView(0, null, null).getTag() instanceof Row);

        // A failed answer on refresh keeps the 20 rows, reports no more pages and shows the
        // server's message as a toast.
        server.route("/test/rows", request -> StandInServer.fail("停止服务"));
        adapter.refresh();
        until(() -> !adapter.isLoading());
        assertEquals(20, adapter.getCount());
        assertFalse(adapter.hasMore());
        assertEquals("停止服务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestsAnswerOnTheMainThreadAlsoWhenTheyFail() throws Exception {
        server.route("/test/echo", request -> StandInServer.ok(JSON.parseObject("{\"name\":\"" + request.param("name") + "\"}")));
        Result ok = fetch(Net.url("https://api.example/test/echo").param("name", "电台"));
        assertTrue(ok.success());
        assertEquals("电台", ok.getData().getString("name"));

        // An exception thrown inside the route still reaches onResult, as a failed Result plus a
        // server error toast.
        server.route("/test/broken", request -> {
            throw new IllegalStateException();
        });
        Result broken = fetch(Net.url("https://api.example/test/broken"));
        assertFalse(broken.success());
        assertEquals("server error", ShadowToast.getTextOfLatestToast());

        // A server started and stopped at once leaves the app pointed at an address where nothing
        // answers.
        StandInServer gone = StandInServer.start();
        gone.stop();
        Result unreachable = fetch(Net.url("https://api.example/test/echo"));
        // This points app.host back at the class's server for the tests that follow.
        System.setProperty("app.host", server.host());
        assertFalse(unreachable.success());
        // Even an unreachable host gives an empty list and empty data, not null.
        assertEquals(0, unreachable.getList().size());
        assertEquals(0, unreachable.getData().size());
    }

    @Test
    public void jsonReadsFollowPathsAndNeverThrow() {
        JSONObject json = JSON.parseObject("{\"data\":{\"pics\":[{\"url\":\"a.png\"}],\"count\":12,\"on\":\"1\",\"off\":0,\"inner\":\"{\\\"k\\\":1}\"}}");
        // Paths are dot-separated, and a numeric segment indexes an array, here element 0 of pics.
        assertEquals("a.png", SafeJsonUtil.getString(json, "data.pics.0.url"));
        assertEquals("12", SafeJsonUtil.getString(json, "data.count"));
        assertEquals(12, SafeJsonUtil.getInteger(json, "data.count"));
        // The string 1 reads as true and the number 0 reads as false.
        assertTrue(SafeJsonUtil.getBoolean(json, "data.on"));
        assertFalse(SafeJsonUtil.getBoolean(json, "data.off"));
        // inner holds JSON text, which getJSONObject parses into an object.
        assertEquals(1, SafeJsonUtil.getJSONObject(json, "data.inner").getIntValue("k"));
        // An index out of range, a null root, a wrong type, a missing key or unparsable text gives
        // an empty string, 0, an empty container or null, and never throws.
        assertEquals("", SafeJsonUtil.getString(json, "data.pics.5.url"));
        assertEquals("", SafeJsonUtil.getString(null, "data"));
        assertEquals(0, SafeJsonUtil.getInteger(json, "data.pics"));
        assertEquals(0, SafeJsonUtil.getJSONArray(json, "data.none").size());
        assertEquals(0, SafeJsonUtil.getJSONObjectFromArray(null, 3).size());
        assertNull(SafeJsonUtil.parseBean("", JSONObject.class));
        assertNull(SafeJsonUtil.parseJSONObject("not json"));
        assertEquals(0, SafeJsonUtil.parseList(null, JSONObject.class).size());
    }

    @Test
    public void eventsReachOneListenerPerKeyAndWaitForTheFirst() throws Exception {
        EventBus bus = new EventBus();
        List<String> got = new ArrayList<>();
        // An event fired with no listener is kept for the first listener of its name. clearEvents
        // drops the kept stop, so A records only play:7.
        bus.fireEvent("stop", "early");
        bus.clearEvents("stop");
        bus.fireEvent("play", 7);
        bus.registerListener("play", "A", listener(got, "A"));
        bus.registerListener("stop", "A", listener(got, "A"));
        assertEquals(List.of("A:play:7"), got);

        // A second registration under key A replaces the first, so 8 reaches A2 and B but not the
        // first A.
        bus.registerListener("play", "A", listener(got, "A2"));
        bus.registerListener("play", "B", listener(got, "B"));
        // When the event is fired from another thread, delivery waits for the main looper, which
        // until runs.
        Thread fromBackground = new Thread(() -> bus.fireEvent("play", 8));
        fromBackground.start();
        fromBackground.join();
        until(() -> got.size() == 3);
        assertEquals(List.of("A:play:7", "A2:play:8", "B:play:8"), got);

        bus.unregisterListener("play", "B");
        // Fired on the test's main thread, the event is delivered before fireEvent returns, with
        // null params; only A2 is left to record it.
        bus.fireEvent("play");
        assertEquals("A2:play:null", got.get(3));
        assertEquals(4, got.size());
    }

    /**
     * Records name:event:first param, or null when there are no params, then returns what the base
     * doInUI returns.
     */
    private static OnEventListener listener(List<String> got, String name) {
        return new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                got.add(name + ":" + event.getName() + ":" + (event.getParams() == null ? null : event.getParams()[0]));
                return super.doInUI(event);
            }
        };
    }
}
