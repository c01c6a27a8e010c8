package net.duohuo.magappx.specialcolumn.floatingview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.duohuo.core.ioc.Ioc;

/**
 * The app's one floating window (a FloatingMagnetView), used by the audio players. Once added it
 * lies over the content of the activity in front, and moves on to each activity that comes to the
 * front (shown again there), until it is removed.
 */
public class FloatingView {
    private static FloatingView instance;
    private final Application application;
    private FloatingMagnetView view;
    private MagnetViewListener listener;

    /**
     * Remade whenever Ioc hands out an Application other than the one held. With no Application,
     * add() returns null and nothing else happens.
     */
    public static FloatingView get() {
        Application application = (Application) Ioc.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new FloatingView(application);
        }
        return instance;
    }

    private FloatingView(Application application) {
        this.application = application;
        if (application == null) return;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {}
            public void onActivityStarted(Activity activity) {}
            // While a window exists, it follows each activity that comes to the front. attach()
            // does nothing if the window is already there.
            public void onActivityResumed(Activity activity) {
                if (view != null) attach(activity);
            }
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
            public void onActivityDestroyed(Activity activity) {
                // Only a window that lies in the dying activity's content is taken off, so a
                // window already moved to a newer activity stays.
                if (view != null && view.getParent() == activity.findViewById(android.R.id.content)) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        });
    }

    /** Makes the window if there is none and puts it over the activity in front; null without an app. */
    public FloatingView add() {
        if (application == null) return null;
        if (view == null) {
            view = new FloatingMagnetView(application);
            view.setMagnetViewListener(listener);
        }
        attach(Ioc.getCurrentActivity());
        return this;
    }

    /** Takes the window away, then tells the listener's onRemove; does nothing without a window. */
    public void remove() {
        if (view == null) return;
        // The field is cleared before the listener runs, so onRemove sees getView() as null and a
        // remove() from inside it does nothing.
        FloatingMagnetView removed = view;
        view = null;
        if (removed.getParent() != null) ((ViewGroup) removed.getParent()).removeView(removed);
        if (listener != null) listener.onRemove(removed);
    }

    public void listener(MagnetViewListener listener) {
        this.listener = listener;
        // Kept for windows made later too, since add() sets it on each new one.
        if (view != null) view.setMagnetViewListener(listener);
    }

    /** The window, or null while there is none. */
    public FloatingMagnetView getView() {
        return view;
    }

    /** Lays the window out again after its content changed; it then sticks to its side again. */
    public void updateView() {
        if (view != null) view.requestLayout();
    }

    private void attach(Activity activity) {
        if (activity == null) return;
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Already in this content: it keeps its place and layout params.
        if (content == null || view.getParent() == content) return;
        // A view can have only one parent, and addView would throw if the old one still held it.
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        // 13 dp, e.g. at density 3 the margins are 39 px and the bottom one 312 px.
        int margin = (int) (13 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        params.setMargins(margin, margin, margin, margin * 8);
        content.addView(view, params);
        view.setVisibility(View.VISIBLE);
    }
}
