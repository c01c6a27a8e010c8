// Stand-in for the maker's framework (net.duohuo.core): what a class's $$Proxy does to it
// (extras into @Extra fields, touch effects, event wiring).
package net.duohuo.core;

import android.content.Context;

public interface IProxy<T> {

    void inject(Context context, T target);

    void injectEvent(T target);

    void unInjectEvent(T target);
}
