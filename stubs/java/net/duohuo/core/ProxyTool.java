// Stand-in for the maker's framework (net.duohuo.core): finds a class's $$Proxy and runs it.
package net.duohuo.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import net.duohuo.core.dataview.DataView;

import java.util.HashMap;
import java.util.Map;

public class ProxyTool {

    private static final Map<Class<?>, IProxy> proxies = new HashMap<>();

    /** Runs the target's $$Proxy; a class without one is left as it is. */
    @SuppressWarnings("unchecked")
    public static void inject(Object target) {
        IProxy proxy = proxyOf(target.getClass());
        if (proxy == null) return;
        proxy.inject(contextOf(target), target);
        proxy.injectEvent(target);
    }

    @SuppressWarnings("unchecked")
    public static void unInject(Object target) {
        IProxy proxy = proxyOf(target.getClass());
        if (proxy != null) proxy.unInjectEvent(target);
    }

    private static synchronized IProxy proxyOf(Class<?> cls) {
        if (!proxies.containsKey(cls)) {
            IProxy proxy = null;
            try {
                proxy = (IProxy) Class.forName(cls.getName() + "$$Proxy").getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                // no proxy for this class
            }
            proxies.put(cls, proxy);
        }
        return proxies.get(cls);
    }

    private static Context contextOf(Object target) {
        if (target instanceof Activity) return (Context) target;
        if (target instanceof Fragment) return ((Fragment) target).getActivity();
        if (target instanceof DataView) return ((DataView) target).getContext();
        if (target instanceof View) return ((View) target).getContext();
        return target instanceof Context ? (Context) target : null;
    }
}
