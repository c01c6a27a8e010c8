// Stand-in for the maker's framework (net.duohuo.core): an HTTP request. It runs off the main
// thread and hands its Result to the task on the main thread, failures included. The system
// property app.host, when set, sends every request to that host, keeping path and query.
package net.duohuo.core.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.ioc.Ioc;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Net {

    static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "net");
        t.setDaemon(true);
        return t;
    });

    private String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private boolean showProgress = true;
    private boolean showToast = true;

    public static Net url(String url) {
        Net net = new Net();
        net.url = url;
        return net;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** A null value removes the param. */
    public Net param(String key, Object value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return this;
    }

    public Net showProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public Net showToast(boolean showToast) {
        this.showToast = showToast;
        return this;
    }

    public void get(Task<Result> task) {
        send("GET", task);
    }

    public void post(Task<Result> task) {
        send("POST", task);
    }

    /** Posts the params as one JSON object. */
    public void postJSON(Task<Result> task) {
        send("JSON", task);
    }

    /** The address a request for url goes to: the app.host setting replaces scheme and host. */
    public static String hostUrl(String url) {
        String host = System.getProperty("app.host");
        if (TextUtils.isEmpty(host) || url == null) return url;
        int start = url.indexOf("://");
        if (start < 0) return url;
        int path = url.indexOf('/', start + 3);
        // a doubled slash before the path ("//mag/...") is sent as one
        return host + (path < 0 ? "/" : url.substring(path).replaceFirst("^/+", "/"));
    }

    private void send(String method, Task<Result> task) {
        Activity activity = Ioc.getCurrentActivity();
        ProgressDialog progress = null;
        if (showProgress && activity != null && !activity.isFinishing()) {
            progress = ProgressDialog.show(activity, null, "加载中...");
        }
        final ProgressDialog dialog = progress;
        final Map<String, Object> sent = new LinkedHashMap<>(params);
        pool.execute(() -> {
            Result result = request(method, sent);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        // the activity has gone
                    }
                }
                if (!result.success() && showToast && Ioc.getApplicationContext() != null && !TextUtils.isEmpty(result.msg())) {
                    Toast.makeText(Ioc.getApplicationContext(), result.msg(), Toast.LENGTH_SHORT).show();
                }
                if (task != null) {
                    task.result = result;
                    task.onResult(result);
                }
            });
        });
    }

    /** Sends the request on the calling thread. */
    Result request(String method, Map<String, Object> sent) {
        try {
            String query = encode(sent);
            String target = hostUrl(url);
            if ("GET".equals(method) && !query.isEmpty()) {
                target += (target.contains("?") ? "&" : "?") + query;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (!"GET".equals(method)) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                byte[] body;
                if ("JSON".equals(method)) {
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    body = JSON.toJSONString(sent).getBytes(StandardCharsets.UTF_8);
                } else {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    body = query.getBytes(StandardCharsets.UTF_8);
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : read(in);
            Result result = Result.parse(text);
            if (code >= 400 && result.success()) {
                return Result.error("服务器错误 " + code);
            }
            return result;
        } catch (Exception e) {
            return Result.error("网络错误，请稍后重试");
        }
    }

    static String encode(Map<String, Object> sent) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : sent.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            Object value = e.getValue();
            String text = value instanceof String ? (String) value : value instanceof Number || value instanceof Boolean ? String.valueOf(value) : JSON.toJSONString(value);
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(text, "UTF-8"));
        }
        return sb.toString();
    }

    static String read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
