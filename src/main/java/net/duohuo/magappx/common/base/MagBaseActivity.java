package net.duohuo.magappx.common.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import net.duohuo.core.ProxyTool;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.comp.navibar.NavigatorBar;

/**
 * Base of the app's activities: binds the views and runs the $$Proxy once the content is set.
 */
public class MagBaseActivity extends FragmentActivity {

    private boolean swipeBackEnable = true;

    @Override
    public void setContentView(int layoutResID) {
        // Views exist only after the content is set, so binding and the proxy must follow. Content
        // set through another overload is not bound.
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        ProxyTool.inject(this);
    }

    public Activity getActivity() {
        return this;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** The layout's navigator_bar, or null when it has none. */
    public NavigatorBar getNavigator() {
        // Null also when the id belongs to a view that is not a NavigatorBar.
        return findViewById(R.id.navigator_bar) instanceof NavigatorBar ? (NavigatorBar) findViewById(R.id.navigator_bar) : null;
    }

    public void setTitle(String title) {
        NavigatorBar navigator = getNavigator();
        // Does nothing on a screen without the bar.
        if (navigator != null) navigator.setTitle(title);
    }

    /** Whether a swipe from the edge may close the screen. */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    public void postDelay(Runnable runnable, long delayMillis) {
        // The runnable runs on the main thread, whichever thread posts it.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
