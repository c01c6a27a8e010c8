/*
 * Binds the audio detail screen's list and its empty-state layout, image and text through Butter
 * Knife. It gives two views debounced clicks: comment_view calls commentLocation and comment calls
 * commentClick. unbind nulls the four fields and detaches both listeners, and a second unbind
 * throws.
 */
package net.duohuo.magappx.audioalbum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class AudioDetailActivity_ViewBinding implements Unbinder {
  private AudioDetailActivity target;

  /**
   * Kept, like the next field, only so unbind can remove the listener set on it.
   */
  private View view7f090333;

  private View view7f090319;

  public AudioDetailActivity_ViewBinding(AudioDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioDetailActivity_ViewBinding(AudioDetailActivity target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.listview_empty, "field 'emptyLayout'");
    target.emptyImageV = Utils.findRequiredViewAsType(source, R.id.list_empty_image, "field 'emptyImageV'", ImageView.class);
    target.emptyTextV = Utils.findRequiredViewAsType(source, R.id.list_empty_text, "field 'emptyTextV'", TextView.class);
    View view;
    // Bound only for its click, so no field holds it, yet a missing id still throws.
    view = Utils.findRequiredView(source, R.id.comment_view, "method 'commentLocation'");
    view7f090333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "method 'commentClick'");
    view7f090319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick();
      }
    });
  }

  @Override
  public void unbind() {
    AudioDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
    target.emptyLayout = null;
    target.emptyImageV = null;
    target.emptyTextV = null;

    // Removing each listener drops its reference to the activity, which would otherwise stay
    // reachable from these views.
    view7f090333.setOnClickListener(null);
    view7f090333 = null;
    view7f090319.setOnClickListener(null);
    view7f090319 = null;
  }
}
