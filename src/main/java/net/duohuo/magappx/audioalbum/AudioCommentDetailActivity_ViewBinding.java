/*
 * Binds the comment detail screen's list, avatar and reply box through Butter Knife. The reply box
 * is stored in commentV and also gets a debounced click that calls commentClick. unbind clears all
 * three fields and that listener, and a second call throws.
 */
package net.duohuo.magappx.audioalbum;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class AudioCommentDetailActivity_ViewBinding implements Unbinder {
  private AudioCommentDetailActivity target;

  private View view7f090319;

  /**
   * Uses the decor view as root, so the content view must be set before binding.
   */
  public AudioCommentDetailActivity_ViewBinding(AudioCommentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioCommentDetailActivity_ViewBinding(AudioCommentDetailActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MagListView.class);
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    View view;
    // One lookup serves both the field and the click, so the view is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.comment, "field 'commentV' and method 'commentClick'");
    target.commentV = Utils.castView(view, R.id.comment, "field 'commentV'", TextView.class);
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
    AudioCommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.headV = null;
    target.commentV = null;

    // Removing the listener drops its reference to the activity.
    view7f090319.setOnClickListener(null);
    view7f090319 = null;
  }
}
