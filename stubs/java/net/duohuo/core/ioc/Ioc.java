// Stand-in for the maker's framework (net.duohuo.core), not available from any registry:
// the app-wide service locator, keeping the application context, the activity in front and
// one lazily created instance of each requested class.
package net.duohuo.core.ioc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Ioc {

    private static Application application;
    private static Activity currentActivity;
    private static final Map<Class<?>, Object> instances = new HashMap<>();
    private static final Map<Class<?>, Class<?>> implementations = new HashMap<>();

    /** Starts a fresh container for the given application and follows its activities. */
    public static void initApplication(Application app) {
        application = app;
        currentActivity = null;
        instances.clear();
        implementations.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) { currentActivity = activity; }
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) { currentActivity = activity; }
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) currentActivity = null;
            }
        });
    }

    /** Makes {@link #get} of an interface create the given implementation. */
    public static <T> void bind(Class<T> type, Class<? extends T> implementation) {
        implementations.put(type, implementation);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> cls) {
        Object instance = instances.get(cls);
        if (instance == null) {
            Class<?> implementation = implementations.containsKey(cls) ? implementations.get(cls) : cls;
            try {
                instance = implementation.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + implementation.getName(), e);
            }
            instances.put(cls, instance);
        }
        return (T) instance;
    }

    public static <T> T get(Context context, Class<T> cls) {
        return get(cls);
    }

    public static Context getApplicationContext() {
        return application;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }
}
