/*
 * Binds the activity's six layout views into its fields by id and sets them back to null on
 * unbind; the one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root.
 */
package net.duohuo.magappx.yilive;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.player.aliyunplayer.widget.AliyunVodPlayerView;

import net.duohuo.magapp.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class YiliveTvActivity_ViewBinding implements Unbinder {
    private YiliveTvActivity target;

    public YiliveTvActivity_ViewBinding(YiliveTvActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public YiliveTvActivity_ViewBinding(YiliveTvActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has another type, so the layout
        // must contain all six ids with matching view types.
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        target.pageView = Utils.findRequiredViewAsType(source, R.id.page, "field 'pageView'", ViewPager.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", AliyunVodPlayerView.class);
        target.videolayoutV = Utils.findRequiredViewAsType(source, R.id.videolayout, "field 'videolayoutV'", ViewGroup.class);
        target.videoPayBoxV = Utils.findRequiredViewAsType(source, R.id.video_pay_box, "field 'videoPayBoxV'", ViewGroup.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    }

    @Override
    public void unbind() {
        YiliveTvActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
        target.pageView = null;
        target.videoView = null;
        target.videolayoutV = null;
        target.videoPayBoxV = null;
        target.seekBar = null;
    }
}
