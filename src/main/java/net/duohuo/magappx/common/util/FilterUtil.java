package net.duohuo.magappx.common.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Picks from a list's totalList the contents of one page. The server lays out the whole list
 * once, with page 1, as totalList: one entry {"id", "page"} per content in order. Later pages
 * send back the ids of their entries, so every page is cut from that same layout and no content
 * shows twice or goes missing while the list changes on the server.
 */
public class FilterUtil {

    /** The ids of totalList's entries on page, with commas between; "" when it has none. */
    public static String filterVideoIds(int page, JSONArray totalList) {
        StringBuilder ids = new StringBuilder();
        // A null list gives "", the same as a page with no entries.
        if (totalList == null) return "";
        for (int i = 0; i < totalList.size(); i++) {
            Object entry = totalList.get(i);
            if (!(entry instanceof JSONObject)) continue;
            JSONObject item = (JSONObject) entry;
            // An entry without page counts as page 0; an entry without id is skipped.
            if (item.getIntValue("page") != page || item.getString("id") == null) continue;
            // For example, ids 5 and 9 on page 2 give "5,9".
            if (ids.length() > 0) ids.append(',');
            ids.append(item.getString("id"));
        }
        return ids.toString();
    }
}
