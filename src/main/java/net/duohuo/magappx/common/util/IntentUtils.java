package net.duohuo.magappx.common.util;

/**
 * Request codes of screens started for a result.
 */
public class IntentUtils {

    /** The meet filter (membermakefriends.ScreenActivity). */
    public static final int code_meet_screen = 2001;
    /** The user's profile, opened from the sidebar. */
    public static final int code_start_userinfo = 2002;
}
