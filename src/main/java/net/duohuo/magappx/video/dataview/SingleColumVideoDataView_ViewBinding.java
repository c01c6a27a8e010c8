/*
 * Binds the single-column video card's badge, source, publish-time and video-box views into its
 * fields. It also attaches debounced click listeners: the praise icon and count call praiseClick,
 * and the comment count, comment icon, card layout, cover play button and title call detailClick.
 * The listened-to views are kept in fields so that unbind can detach them. unbind clears the
 * target's fields, detaches each listener and works only once.
 */
package net.duohuo.magappx.video.dataview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class SingleColumVideoDataView_ViewBinding implements Unbinder {
  private SingleColumVideoDataView target;

  /**
   * These references exist only so unbind can remove the listeners. The target class has no fields
   * for these views.
   */
  private View praiseNumView;
  private View applaudsIconView;
  private View commentNumView;
  private View commentIconView;
  private View layoutView;
  private View coverStopPlayView;
  private View titleView;

  public SingleColumVideoDataView_ViewBinding(final SingleColumVideoDataView target, View source) {
    this.target = target;

    target.videoBoxV = Utils.findRequiredViewAsType(source, R.id.video_box, "field 'videoBoxV'", ViewGroup.class);
    target.sourceV = Utils.findRequiredViewAsType(source, R.id.source, "field 'sourceV'", TextView.class);
    target.publishTimeV = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'publishTimeV'", TextView.class);
    target.liveStatusV = Utils.findRequiredViewAsType(source, R.id.live_status, "field 'liveStatusV'", TextView.class);
    // One local variable is reused for each lookup. Each view is saved to its own field right
    // after it is found.
    View view;
    view = Utils.findRequiredView(source, R.id.praise_num, "method 'praiseClick'");
    praiseNumView = view;
    // The debouncing listener drops a rapid second click, so a double tap does not toggle the like
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.praiseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.applauds_icon, "method 'praiseClick'");
    applaudsIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.praiseClick();
      }
    });
    // Five separate views all route to detailClick, so tapping anywhere on the card's main parts
    // opens the same destination.
    view = Utils.findRequiredView(source, R.id.comment_num, "method 'detailClick'");
    commentNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_icon, "method 'detailClick'");
    commentIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailClick();
      }
    });
    // This id comes from another package's R class but must still be present in this card's
    // layout, or the required lookup fails.
    view = Utils.findRequiredView(source, com.haodanku.sdk.R.id.layout, "method 'detailClick'");
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_stop_play, "method 'detailClick'");
    coverStopPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailClick();
      }
    });
    view = Utils.findRequiredView(source, butterknife.R.id.title, "method 'detailClick'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailClick();
      }
    });
  }

  @Override
  public void unbind() {
    SingleColumVideoDataView target = this.target;
    // Clearing target first makes a repeated unbind throw before it reaches the listener views,
    // which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoBoxV = null;
    target.sourceV = null;
    target.publishTimeV = null;
    target.liveStatusV = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the unbound target.
    praiseNumView.setOnClickListener(null);
    praiseNumView = null;
    applaudsIconView.setOnClickListener(null);
    applaudsIconView = null;
    commentNumView.setOnClickListener(null);
    commentNumView = null;
    commentIconView.setOnClickListener(null);
    commentIconView = null;
    layoutView.setOnClickListener(null);
    layoutView = null;
    coverStopPlayView.setOnClickListener(null);
    coverStopPlayView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
