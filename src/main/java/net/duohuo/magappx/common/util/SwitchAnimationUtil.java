package net.duohuo.magappx.common.util;

import android.app.Activity;
import android.view.View;

/**
 * Moves a floating view (an ad at the screen's edge) half out of the way while the list scrolls
 * and back when it stops.
 */
public class SwitchAnimationUtil {

    /** toRight: the view hides towards the right edge, else the left. */
    public static void switchView(Activity activity, boolean show, View view, boolean toRight) {
        if (activity == null || view == null) return;
        // The hidden offset is half the width: a 200 px view moves 100 px.
        float x = show ? 0 : (toRight ? 1 : -1) * view.getWidth() / 2f;
        // Already in place, so repeated scroll calls do not restart the animation.
        if (view.getTranslationX() == x) return;
        view.animate().cancel();
        view.animate().translationX(x).alpha(show ? 1f : 0.5f).setDuration(300).start();
    }
}
