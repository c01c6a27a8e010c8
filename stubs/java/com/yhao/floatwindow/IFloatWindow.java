// Stand-in for the floating-window library (com.yhao.floatwindow), not served by any registry:
// one floating window, holding its content view.
package com.yhao.floatwindow;

import android.view.View;

public interface IFloatWindow {
    View getView();
}
