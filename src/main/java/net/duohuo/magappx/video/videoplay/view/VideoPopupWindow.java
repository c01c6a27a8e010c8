package net.duohuo.magappx.video.videoplay.view;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A sheet from the bottom of the player holding the given view, e.g. a video's full text.
 */
public class VideoPopupWindow extends BottomSheetDialog {

    /**
     * The content view fills the whole sheet.
     */
    public VideoPopupWindow(Activity activity, View content) {
        super(activity);
        setContentView(content);
    }

    public void show(Activity activity) {
        // Nothing is shown for a missing or finishing activity; the call then does nothing.
        if (activity == null || activity.isFinishing()) return;
        show();
    }
}
