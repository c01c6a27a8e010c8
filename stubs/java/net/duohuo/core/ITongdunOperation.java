// Stand-in for the maker's framework (net.duohuo.core): the hook of a device-fingerprint service
// that signs posts. The app only asks for it while its partner key is set, which it is not here.
package net.duohuo.core;

import android.content.Context;

public interface ITongdunOperation {
    String onEvent(Context context);
}
