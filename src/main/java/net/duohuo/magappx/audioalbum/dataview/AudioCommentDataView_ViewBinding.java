/*
 * Connects an AudioCommentDataView to the views in its comment layout. The constructor looks up
 * each required view in source, stores it in the target's fields, and attaches debounced click
 * listeners that call the target's onZan, onClick, itemClick or replyClick. It also reads two
 * colors from the source's Context. Several views share a handler: the applaud count and icon both
 * call onZan, the content text and the item row both call itemClick, and the reply icon and click
 * number both call replyClick. Each view that gets a listener is also kept in a field here so that
 * unbind can remove it.
 */
package net.duohuo.magappx.audioalbum.dataview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class AudioCommentDataView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private AudioCommentDataView target;

  private View view2131296505;

  private View view2131296508;

  private View view2131298390;

  private View view2131297096;

  private View view2131298007;

  private View view2131299098;

  private View view2131296995;

  public AudioCommentDataView_ViewBinding(final AudioCommentDataView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not a TextView, so a layout mismatch fails here during construction rather than later on a
    // click.
    view = Utils.findRequiredView(source, R.id.applauds_count, "field 'applaudsCountV' and method 'onZan'");
    target.applaudsCountV = Utils.castView(view, R.id.applauds_count, "field 'applaudsCountV'", TextView.class);
    view2131296505 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run the reset
    // it posts after a handled click, so a fast double tap calls onZan once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZan();
      }
    });
    view = Utils.findRequiredView(source, R.id.applauds_icon, "field 'applaudsIconV' and method 'onZan'");
    target.applaudsIconV = Utils.castView(view, R.id.applauds_icon, "field 'applaudsIconV'", ImageView.class);
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZan();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'moreV' and method 'onClick'");
    target.moreV = Utils.castView(view, R.id.more, "field 'moreV'", ImageView.class);
    view2131298390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are bound as fields only, with no listener, so unbind only nulls them.
    target.timeV = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'timeV'", TextView.class);
    target.replyInfoV = Utils.findRequiredViewAsType(source, R.id.reply_info, "field 'replyInfoV'", TextView.class);
    target.replyContentV = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'replyContentV'", TextView.class);
    target.replyBoxV = Utils.findRequiredViewAsType(source, R.id.reply_box, "field 'replyBoxV'", LinearLayout.class);
    view = Utils.findRequiredView(source, net.duohuo.core.R.id.content, "field 'contentV' and method 'itemClick'");
    target.contentV = Utils.castView(view, net.duohuo.core.R.id.content, "field 'contentV'", TextView.class);
    view2131297096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    target.replyLzlBox = Utils.findRequiredView(source, R.id.reply_lzl_box, "field 'replyLzlBox'");
    view = Utils.findRequiredView(source, R.id.item_view, "field 'itemV' and method 'itemClick'");
    target.itemV = view;
    view2131298007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    // Only a listener is attached here; the target has no field for this view, so the reference is
    // kept in view2131299098 solely for unbind.
    view = Utils.findRequiredView(source, R.id.reply_icon, "method 'replyClick'");
    view2131299098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.click_number, "method 'replyClick'");
    view2131296995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replyClick();
      }
    });
    // Both views are required and therefore non-null, so the filtered array always holds two
    // TextViews, reply_lzl_first then reply_lzl_second.
    target.replyLzLs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.reply_lzl_first, "field 'replyLzLs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.reply_lzl_second, "field 'replyLzLs'", TextView.class));
    // Colors are resolved once at bind time through ContextCompat, which also works on API levels
    // that lack Context.getColor(int).
    Context context = source.getContext();
    target.link = ContextCompat.getColor(context, R.color.link);
    target.grey = ContextCompat.getColor(context, R.color.grey_light);
  }

  @Override
  public void unbind() {
    AudioCommentDataView target = this.target;
    // A second call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applaudsCountV = null;
    target.applaudsIconV = null;
    target.moreV = null;
    target.timeV = null;
    target.replyInfoV = null;
    target.replyContentV = null;
    target.replyBoxV = null;
    target.contentV = null;
    target.replyLzlBox = null;
    target.itemV = null;
    target.replyLzLs = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the data view reachable or call into it after unbinding.
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131298390.setOnClickListener(null);
    view2131298390 = null;
    view2131297096.setOnClickListener(null);
    view2131297096 = null;
    view2131298007.setOnClickListener(null);
    view2131298007 = null;
    view2131299098.setOnClickListener(null);
    view2131299098 = null;
    view2131296995.setOnClickListener(null);
    view2131296995 = null;
  }
}
