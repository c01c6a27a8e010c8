// Stand-in for the floating-window library (com.yhao.floatwindow), not served by any registry:
// the registry of floating windows by tag. Nothing in this app opens one, so it stays empty.
package com.yhao.floatwindow;

import java.util.HashMap;
import java.util.Map;

public class FloatWindow {
    public static Map<String, IFloatWindow> mFloatWindowMap = new HashMap<>();

    public static IFloatWindow get(String tag) {
        return mFloatWindowMap.get(tag);
    }
}
