/*
 * Wires a share popup's views to the VideoShareContentPopwindow that owns them. The constructor
 * looks up each required view in the source hierarchy and stores it in the popup's fields. It also
 * attaches debounced click listeners that call the popup's handler methods. unbind reverses all of
 * it. The eight view fields keep every clicked view, so unbind can detach their listeners even
 * after the popup's own fields are nulled. The constructor must run first, and unbind may run only
 * once per instance.
 */
package net.duohuo.magappx.common.comp.share;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class VideoShareContentPopwindow_ViewBinding implements Unbinder {
    /**
     * Popup whose fields are filled here; unbind sets this to null, which is how a second unbind
     * is detected.
     */
    private VideoShareContentPopwindow target;

    /**
     * Views that carry click listeners, kept apart from the target's fields because download,
     * layout and cancel have no field on the target, yet unbind still has to clear their
     * listeners.
     */
    private View view7f0a0551;
    private View view7f0a0498;
    private View view7f0a0495;
    private View view7f0a0496;
    private View view7f0a0558;
    private View view7f0a011d;
    private View view7f0a05a5;
    private View view7f0a019c;

    /**
     * Each required lookup throws if its view is missing from source, so the popup's layout must
     * contain every id used below; a missing one fails construction instead of leaving a null
     * field.
     */
    public VideoShareContentPopwindow_ViewBinding(final VideoShareContentPopwindow target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPager'", ViewPager.class);
        target.bottomBoxV = Utils.findRequiredView(source, R.id.bottom_box, "field 'bottomBoxV'");
        View view;
        // The same view ends up in three places: the popup's field for its own use, a field here
        // for unbind, and the owner of the click listener.
        view = Utils.findRequiredView(source, R.id.circle_friend, "field 'circleFriendView' and method 'circleFriendClikc'");
        target.circleFriendView = view;
        view7f0a0551 = view;
        // DebouncingOnClickListener drops clicks that arrive right after one it has just handled,
        // so a quick double tap starts the share action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.circleFriendClikc();
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_friend, "field 'wxFriendView' and method 'wxFriendClikc'");
        target.wxFriendView = view;
        view7f0a0558 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wxFriendClikc();
            }
        });
        view = Utils.findRequiredView(source, R.id.qq, "field 'qqView' and method 'qqClikc'");
        target.qqView = view;
        view7f0a0498 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qqClikc();
            }
        });
        view = Utils.findRequiredView(source, R.id.qq_qzone, "field 'qqZoneView' and method 'qqQzoneClikc'");
        target.qqZoneView = view;
        view7f0a0495 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qqQzoneClikc();
            }
        });
        view = Utils.findRequiredView(source, R.id.sina, "field 'sinaView' and method 'sinaClikc'");
        target.sinaView = view;
        view7f0a0496 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sinaClikc();
            }
        });
        target.wxCircleIcon = Utils.findRequiredViewAsType(source, R.id.wx_circle_icon, "field 'wxCircleIcon'", FrescoImageView.class);
        target.wxFriendIcon = Utils.findRequiredViewAsType(source, R.id.wx_friend_icon, "field 'wxFriendIcon'", FrescoImageView.class);
        target.qqIcon = Utils.findRequiredViewAsType(source, R.id.qq_icon, "field 'qqIcon'", FrescoImageView.class);
        target.qqQzoneIcon = Utils.findRequiredViewAsType(source, R.id.qq_qzone_icon, "field 'qqQzoneIcon'", FrescoImageView.class);
        target.sinaIcon = Utils.findRequiredViewAsType(source, R.id.sina_icon, "field 'sinaIcon'", FrescoImageView.class);
        // Only the click is bound for download; the popup gets no field for this view.
        view = Utils.findRequiredView(source, R.id.download, "method 'downloadClick'");
        view7f0a011d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.downloadClick();
            }
        });
        view = Utils.findRequiredView(source, com.haodanku.sdk.R.id.layout, "method 'layoutClick'");
        view7f0a05a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.layoutClick();
            }
        });
        // Cancel and the layout view share layoutClick, so tapping either one runs the same
        // handler.
        view = Utils.findRequiredView(source, R.id.cancel, "method 'layoutClick'");
        view7f0a019c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.layoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        VideoShareContentPopwindow target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so the instance already counts as unbound while the
        // rest of the clearing runs.
        this.target = null;

        target.viewPager = null;
        target.bottomBoxV = null;
        target.circleFriendView = null;
        target.wxFriendView = null;
        target.qqView = null;
        target.qqZoneView = null;
        target.sinaView = null;
        target.wxCircleIcon = null;
        target.wxFriendIcon = null;
        target.qqIcon = null;
        target.qqQzoneIcon = null;
        target.sinaIcon = null;

        // Listeners are removed so these views no longer hold callbacks into the popup after
        // unbinding.
        view7f0a0551.setOnClickListener(null);
        view7f0a0551 = null;
        view7f0a0558.setOnClickListener(null);
        view7f0a0558 = null;
        view7f0a0498.setOnClickListener(null);
        view7f0a0498 = null;
        view7f0a0495.setOnClickListener(null);
        view7f0a0495 = null;
        view7f0a0496.setOnClickListener(null);
        view7f0a0496 = null;
        view7f0a011d.setOnClickListener(null);
        view7f0a011d = null;
        view7f0a05a5.setOnClickListener(null);
        view7f0a05a5 = null;
        view7f0a019c.setOnClickListener(null);
        view7f0a019c = null;
    }
}
