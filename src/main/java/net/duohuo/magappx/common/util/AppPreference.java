/*
 * load() fills the field from the preferences file and returns this, so it can be chained.
 * commit() writes the field back synchronously. Both reach the file through the app context from
 * Ioc.
 */
package net.duohuo.magappx.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import net.duohuo.core.ioc.Ioc;

/**
 * App settings kept in SharedPreferences; an empty childLockPassword means minor mode is off.
 */
public class AppPreference {

    private static final String NAME = "app_preference";

    public String childLockPassword = "";

    public AppPreference load() {
        // A missing key reads as empty, so a first run starts with minor mode off.
        childLockPassword = preferences().getString("childLockPassword", "");
        return this;
    }

    public void commit() {
        preferences().edit().putString("childLockPassword", childLockPassword).commit();
    }

    private SharedPreferences preferences() {
        return Ioc.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
