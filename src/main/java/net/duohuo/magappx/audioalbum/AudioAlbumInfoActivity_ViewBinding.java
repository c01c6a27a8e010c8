/*
 * Binds an album screen's views through Butter Knife. The two-argument constructor finds each
 * required view under a root, casts it into the activity's fields, wires a debounced click on the
 * sticky top view to stickTopViewClick and loads one color into f86b47. unbind clears the fields
 * and that listener, and it works only once.
 */
package net.duohuo.magappx.audioalbum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.RefreshScollStickyNavLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class AudioAlbumInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here means the bindings were already cleared.
   */
  private AudioAlbumInfoActivity target;

  /**
   * Kept only so unbind can detach the click listener set on it.
   */
  private View view7f09065a;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public AudioAlbumInfoActivity_ViewBinding(AudioAlbumInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioAlbumInfoActivity_ViewBinding(AudioAlbumInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // has another type, so a layout change fails here rather than later as a null.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'", ViewPager.class);
    target.stickyNavLayout = Utils.findRequiredViewAsType(source, R.id.sticky, "field 'stickyNavLayout'", RefreshScollStickyNavLayout.class);
    target.coverImageV = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImageV'", FrescoImageView.class);
    target.observerV = Utils.findRequiredView(source, R.id.observer, "field 'observerV'");
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.countV = Utils.findRequiredViewAsType(source, R.id.count, "field 'countV'", TextView.class);
    target.listViewEmptyV = Utils.findRequiredView(source, R.id.listview_empty, "field 'listViewEmptyV'");
    target.listEmptyImageV = Utils.findRequiredViewAsType(source, R.id.list_empty_image, "field 'listEmptyImageV'", ImageView.class);
    target.listEmptyTextV = Utils.findRequiredViewAsType(source, R.id.list_empty_text, "field 'listEmptyTextV'", TextView.class);
    target.topboxV = Utils.findRequiredViewAsType(source, R.id.topbox, "field 'topboxV'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.id_stickynavlayout_topview, "method 'stickTopViewClick'");
    view7f09065a = view;
    // The debouncing listener drops a click that arrives while the previous one is still being
    // handled, so rapid taps call stickTopViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stickTopViewClick();
      }
    });
    Context context = source.getContext();
    // Resolved once from the source view's context; unbind leaves this plain int as it is.
    target.f86b47 = ContextCompat.getColor(context, R.color.F86B47);
  }

  @Override
  public void unbind() {
    AudioAlbumInfoActivity target = this.target;
    // A second call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.stickyNavLayout = null;
    target.coverImageV = null;
    target.observerV = null;
    target.magicIndicator = null;
    target.titleV = null;
    target.countV = null;
    target.listViewEmptyV = null;
    target.listEmptyImageV = null;
    target.listEmptyTextV = null;
    target.topboxV = null;

    view7f09065a.setOnClickListener(null);
    view7f09065a = null;

  }
}
