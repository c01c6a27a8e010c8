/*
 * Keeps the browse history in the "browse_records" preferences as one JSON array under "records",
 * holding entries of title, link and time. Each call removes any earlier entries with the same
 * link, puts the new entry first and trims the list to MAX.
 */
package net.duohuo.magappx;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;

/**
 * The user's browse history: the contents opened from lists, newest first, each link once.
 */
public class BrowseRecords {

    /**
     * Once there are MAX entries, adding a new link drops the oldest one.
     */
    static final int MAX = 100;

    public static void browseRecords(String title, String link) {
        // Without a link the entry could not be matched later, so nothing is stored.
        if (TextUtils.isEmpty(link)) return;
        SharedPreferences store = Ioc.getApplicationContext().getSharedPreferences("browse_records", Context.MODE_PRIVATE);
        JSONArray records = SafeJsonUtil.parseJSONArray(store.getString("records", "[]"));
        // Walking backwards keeps the indexes of unvisited entries valid while matches are
        // removed.
        for (int i = records.size() - 1; i >= 0; i--) {
            if (link.equals(SafeJsonUtil.getString(records, i + ".link"))) records.remove(i);
        }
        JSONObject record = new JSONObject();
        record.put("title", title);
        record.put("link", link);
        record.put("time", System.currentTimeMillis());
        records.add(0, record);
        while (records.size() > MAX) records.remove(records.size() - 1);
        store.edit().putString("records", records.toJSONString()).apply();
    }
}
