/*
 * Binds the broadcast activity's indicator, pager, video containers, play button, seek bar, time
 * labels and end cover into its fields, and sends play taps to onPlayClick. The one-argument
 * constructor searches the window's decor view, so it needs the content view already set, or the
 * required lookups fail. unbind clears every field and the play listener, and may run only once.
 */
package net.duohuo.magappx.yilive;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class YiliveBroadcastActivity_ViewBinding implements Unbinder {
    private YiliveBroadcastActivity target;

    /**
     * The play view, kept so unbind can clear its click listener.
     */
    private View view2131298866;

    public YiliveBroadcastActivity_ViewBinding(YiliveBroadcastActivity target) {
        // Uses the whole window's decor view as the root to search for ids.
        this(target, target.getWindow().getDecorView());
    }

    public YiliveBroadcastActivity_ViewBinding(final YiliveBroadcastActivity target, View source) {
        this.target = target;

        View view;
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        target.pageView = Utils.findRequiredViewAsType(source, R.id.page, "field 'pageView'", ViewPager.class);
        target.videolayoutV = Utils.findRequiredViewAsType(source, R.id.videolayout, "field 'videolayoutV'", ViewGroup.class);
        target.videoPayBoxV = Utils.findRequiredViewAsType(source, R.id.video_pay_box, "field 'videoPayBoxV'", ViewGroup.class);
        // The play view is both a field and a click target, so it is looked up once and then cast
        // to ImageView.
        view = Utils.findRequiredView(source, R.id.play, "field 'playV' and method 'onPlayClick'");
        target.playV = Utils.castView(view, R.id.play, "field 'playV'", ImageView.class);
        view2131298866 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayClick(p0);
            }
        });
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.alivc_info_small_seekbar, "field 'seekBar'", SeekBar.class);
        target.beginTime = Utils.findRequiredViewAsType(source, R.id.alivc_info_small_position, "field 'beginTime'", TextView.class);
        target.allTimeV = Utils.findRequiredViewAsType(source, R.id.alivc_info_small_duration, "field 'allTimeV'", TextView.class);
        // seeklayoutV is kept as a plain View, so no cast is applied.
        target.seeklayoutV = Utils.findRequiredView(source, R.id.seeklayout, "field 'seeklayoutV'");
        target.end_cover = Utils.findRequiredViewAsType(source, R.id.end_cover, "field 'end_cover'", FrescoImageView.class);
    }

    @Override
    public void unbind() {
        YiliveBroadcastActivity target = this.target;
        // Throws on a second call, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.magicIndicator = null;
        target.pageView = null;
        target.videolayoutV = null;
        target.videoPayBoxV = null;
        target.playV = null;
        target.seekBar = null;
        target.beginTime = null;
        target.allTimeV = null;
        target.seeklayoutV = null;
        target.end_cover = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        view2131298866.setOnClickListener(null);
        view2131298866 = null;
    }
}
