/*
 * Holds the signed-in user's fields in memory and copies them to and from one private
 * SharedPreferences file. load fills every field, with 0 or empty text for a missing key, and
 * returns this for chaining; commit writes all of them back in one edit.
 */
package net.duohuo.magappx.main.login.model;

import android.content.Context;
import android.content.SharedPreferences;

import net.duohuo.core.ioc.Ioc;

/**
 * The signed-in user, kept in SharedPreferences; userId 0 means nobody is signed in.
 */
public class UserPreference {

    private static final String NAME = "user_preference";

    /**
     * Any value above 0 makes UserApi.checkLogin report a signed-in user.
     */
    public int userId;
    public String name = "";
    public String head = "";
    public int is_vip;
    public String vip_name_color = "";
    /** The user's group badges as JSON array text. */
    public String member_group_ico = "";

    public UserPreference load() {
        SharedPreferences p = preferences();
        userId = p.getInt("userId", 0);
        name = p.getString("name", "");
        head = p.getString("head", "");
        is_vip = p.getInt("is_vip", 0);
        vip_name_color = p.getString("vip_name_color", "");
        member_group_ico = p.getString("member_group_ico", "");
        return this;
    }

    /**
     * commit() writes synchronously on the calling thread, so the values are stored when the
     * method returns.
     */
    public void commit() {
        preferences().edit().putInt("userId", userId).putString("name", name).putString("head", head)
                .putInt("is_vip", is_vip).putString("vip_name_color", vip_name_color)
                .putString("member_group_ico", member_group_ico).commit();
    }

    public int getUserId() {
        return userId;
    }

    private SharedPreferences preferences() {
        return Ioc.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
