/*
 * Connects a YiliveBroadcastChannelDataview to its view. The constructor looks up the four
 * required views by id and stores them in the target's fields, then attaches a click listener that
 * calls target.onClick. unbind reverses both steps and can run only once per instance.
 */
package net.duohuo.magappx.yilive.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

public class YiliveBroadcastChannelDataview_ViewBinding implements Unbinder {
  private YiliveBroadcastChannelDataview target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View view7f090732;

  public YiliveBroadcastChannelDataview_ViewBinding(YiliveBroadcastChannelDataview target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is absent or the
    // view has another type.
    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
    target.coverV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.cover, "field 'coverV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'nameV'", TextView.class);
    target.summaryV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.summary, "field 'summaryV'", TextView.class);
    view = Utils.findRequiredView(source, com.haodanku.sdk.R.id.layout, "method 'onClick'");
    view7f090732 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    YiliveBroadcastChannelDataview target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconV = null;
    target.coverV = null;
    target.nameV = null;
    target.summaryV = null;

    view7f090732.setOnClickListener(null);
    view7f090732 = null;
  }
}
