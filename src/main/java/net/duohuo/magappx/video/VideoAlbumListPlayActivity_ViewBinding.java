/*
 * Generated ButterKnife binder for the album activity. The constructor looks up the required
 * viewpager and close icon in the given root, which defaults to the window's decor view, and
 * routes debounced clicks on the icon to onClose; unbind releases both.
 */
package net.duohuo.magappx.video;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class VideoAlbumListPlayActivity_ViewBinding implements Unbinder {
  private VideoAlbumListPlayActivity target;

  private View view7f0906f0;

  public VideoAlbumListPlayActivity_ViewBinding(VideoAlbumListPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoAlbumListPlayActivity_ViewBinding(final VideoAlbumListPlayActivity target,
      View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close_window, "method 'onClose'");
    view7f0906f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    VideoAlbumListPlayActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    view7f0906f0.setOnClickListener(null);
    view7f0906f0 = null;
  }
}
