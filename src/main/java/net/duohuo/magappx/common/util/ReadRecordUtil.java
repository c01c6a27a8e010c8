package net.duohuo.magappx.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.duohuo.core.ioc.Ioc;

/**
 * Which contents the user has opened, by type and id, kept across starts; lists show their
 * titles as read.
 */
public class ReadRecordUtil {

    public static boolean isReadRecord(String id, String type) {
        // The key is type:id, so the same id under another type counts separately. An empty id
        // always reads as unread.
        return !TextUtils.isEmpty(id) && store().getBoolean(type + ":" + id, false);
    }

    public static void readRecord(String id, String type) {
        // Empty ids are not recorded, which matches isReadRecord.
        if (TextUtils.isEmpty(id)) return;
        store().edit().putBoolean(type + ":" + id, true).apply();
    }

    private static SharedPreferences store() {
        return Ioc.getApplicationContext().getSharedPreferences("read_record", Context.MODE_PRIVATE);
    }
}
