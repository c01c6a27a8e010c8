/*
 * Connects an AudioCommentDetailDataView to the views under a given root. The constructor looks up
 * each required view by id, casts it to the type of the target's field, and stores it on the
 * target. It also attaches debounced click listeners that forward to onZan, onClick or itemClick.
 * The five clickable views are also kept in this object's own fields so that unbind can detach
 * their listeners later. Two colors are resolved from the root's Context while binding. unbind
 * clears the target's view references and listeners, and calling it a second time throws.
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

public class AudioCommentDetailDataView_ViewBinding implements Unbinder {
  /**
   * Holds the bound target until unbind and is null afterwards; unbind uses this null to detect
   * that it has already run.
   */
  private AudioCommentDetailDataView target;

  /**
   * Clickable views are kept here only so that unbind can remove their click listeners, because
   * the target's own fields are nulled separately.
   */
  private View view2131296505;

  private View view2131296508;

  private View view2131298390;

  private View view2131297096;

  private View view2131298007;

  public AudioCommentDetailDataView_ViewBinding(final AudioCommentDetailDataView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method for that error. Both the count text and the icon call onZan, so tapping either one
    // does the same thing.
    view = Utils.findRequiredView(source, R.id.applauds_count, "field 'applaudsCountV' and method 'onZan'");
    target.applaudsCountV = Utils.castView(view, R.id.applauds_count, "field 'applaudsCountV'", TextView.class);
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onZan();
      }
    });
    view = Utils.findRequiredView(source, R.id.applauds_icon, "field 'applaudsIconV' and method 'onZan'");
    target.applaudsIconV = Utils.castView(view, R.id.applauds_icon, "field 'applaudsIconV'", ImageView.class);
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onZan();
      }
    });
    // moreV passes the clicked view to onClick, whereas onZan takes no argument.
    view = Utils.findRequiredView(source, R.id.more, "field 'moreV' and method 'onClick'");
    target.moreV = Utils.castView(view, R.id.more, "field 'moreV'", ImageView.class);
    view2131298390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four views get no listener, so they are not kept in fields for unbind.
    target.timeV = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'timeV'", TextView.class);
    target.replyInfoV = Utils.findRequiredViewAsType(source, R.id.reply_info, "field 'replyInfoV'", TextView.class);
    target.replyContentV = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'replyContentV'", TextView.class);
    target.replyBoxV = Utils.findRequiredViewAsType(source, R.id.reply_box, "field 'replyBoxV'", LinearLayout.class);
    // contentV and itemV both call itemClick with the clicked view, so the target can tell the two
    // sources apart by that view.
    view = Utils.findRequiredView(source, net.duohuo.core.R.id.content, "field 'contentV' and method 'itemClick'");
    target.contentV = Utils.castView(view, net.duohuo.core.R.id.content, "field 'contentV'", TextView.class);
    view2131297096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    // Bound as a plain View, with no cast and no listener.
    target.replyLzlBox = Utils.findRequiredView(source, R.id.reply_lzl_box, "field 'replyLzlBox'");
    view = Utils.findRequiredView(source, R.id.item_view, "field 'itemV' and method 'itemClick'");
    target.itemV = view;
    view2131298007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    // Gathers the two reply lines into a single array in first-then-second order.
    target.replyLzLs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.reply_lzl_first, "field 'replyLzLs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.reply_lzl_second, "field 'replyLzLs'", TextView.class));
    // The two colors are resolved once here from the root's Context and stored as plain ints on
    // the target.
    Context context = source.getContext();
    target.link = ContextCompat.getColor(context, R.color.link);
    target.grey = ContextCompat.getColor(context, R.color.grey_light);
  }

  @Override
  public void unbind() {
    AudioCommentDetailDataView target = this.target;
    // Because target is read and then nulled first, a second unbind call throws instead of running
    // again.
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

    // Each anonymous listener captures target, so clearing the listeners stops these views from
    // holding a reference to the target.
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
  }
}
