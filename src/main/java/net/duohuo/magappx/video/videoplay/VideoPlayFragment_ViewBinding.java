/*
 * Supplies the bindings behind the fragment's @BindView, @BindViews and @OnClick annotations. The
 * constructor looks up each view by id into the fragment's fields and connects the close, search
 * and post buttons to onClose, toSearch and toPost through debouncing click listeners. It keeps
 * those three views so unbind can detach their listeners. unbind clears every bound field and
 * listener and can run only once.
 */
package net.duohuo.magappx.video.videoplay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.NavibarView;
import net.duohuo.magappx.common.view.NoScrollViewPager;

public class VideoPlayFragment_ViewBinding implements Unbinder {
  private VideoPlayFragment target;

  private View view7f0906f0;

  private View view7f090bc2;

  private View view7f090a51;

  public VideoPlayFragment_ViewBinding(final VideoPlayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing from source, naming the field or method in the
    // message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
    target.columnLayout = Utils.findRequiredView(source, R.id.column_layout, "field 'columnLayout'");
    target.navigationLayoutV = Utils.findRequiredView(source, R.id.navigation_layout, "field 'navigationLayoutV'");
    view = Utils.findRequiredView(source, R.id.iv_close_window, "field 'ivCloseWindow' and method 'onClose'");
    target.ivCloseWindow = view;
    view7f0906f0 = view;
    // The debouncing listener ignores further clicks until the main thread has run what it posts
    // after a click, so a fast double tap calls onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.navibarView = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibarView'", NavibarView.class);
    view = Utils.findRequiredView(source, R.id.search_video, "method 'toSearch'");
    view7f090bc2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.post, "method 'toPost'");
    view7f090a51 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPost();
      }
    });
    // The order attention, column, recommend, nearby matches the page indices before initView
    // removes index 1.
    target.tags = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.attention, "field 'tags'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.column, "field 'tags'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.recommend, "field 'tags'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.nearby, "field 'tags'", TextView.class));
    target.tagLines = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.attention_line, "field 'tagLines'"),
        Utils.findRequiredView(source, R.id.column_line, "field 'tagLines'"),
        Utils.findRequiredView(source, R.id.recommend_line, "field 'tagLines'"),
        Utils.findRequiredView(source, R.id.nearby_line, "field 'tagLines'"));
  }

  @Override
  public void unbind() {
    VideoPlayFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.columnLayout = null;
    target.navigationLayoutV = null;
    target.ivCloseWindow = null;
    target.navibarView = null;
    target.tags = null;
    target.tagLines = null;

    // Removing the listeners drops their references to the fragment.
    view7f0906f0.setOnClickListener(null);
    view7f0906f0 = null;
    view7f090bc2.setOnClickListener(null);
    view7f090bc2 = null;
    view7f090a51.setOnClickListener(null);
    view7f090a51 = null;
  }
}
