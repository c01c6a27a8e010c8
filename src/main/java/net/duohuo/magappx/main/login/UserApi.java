package net.duohuo.magappx.main.login;

import android.app.Activity;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.main.login.model.UserPreference;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether a user is signed in, and actions that need one: they run at once when signed in,
 * otherwise the sign-in screen opens and they run once it fires "loginSuccess".
 */
public class UserApi {

    /** The user details that analytics events carry. */
    public static Map<String, Object> userMap = new HashMap<>();

    /**
     * Only one action waits at a time, so a second afterLogin before sign-in replaces the first.
     */
    private static LoginCallBack waiting;

    public interface LoginCallBack {
        void onLogin();
    }

    public static boolean checkLogin() {
        // A userId of 0 or less means signed out.
        return Ioc.get(UserPreference.class).userId > 0;
    }

    /** Runs callBack (may be null) when signed in and returns true; else opens sign-in and returns false. */
    public static boolean afterLogin(Activity activity, LoginCallBack callBack) {
        if (checkLogin()) {
            if (callBack != null) callBack.onLogin();
            return true;
        }
        // Registered before the callback is kept, so an earlier sign-in event cannot run it.
        Ioc.get(EventBus.class).registerListener("loginSuccess", UserApi.class.getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                LoginCallBack callBack = waiting;
                // Cleared before the action runs, so one sign-in runs it at most once.
                waiting = null;
                // An event that arrives while no user is stored runs nothing.
                if (callBack != null && checkLogin()) callBack.onLogin();
                return super.doInUI(event);
            }
        });
        waiting = callBack;
        UrlSchemeProxy.login(activity).go();
        return false;
    }
}
