/*
 * Connects a YiliveTvChannelDataview to its view. It stores the four required child views in the
 * target's fields and wires the layout click to target.onClick. unbind clears the fields and the
 * listener and throws if it is called after the bindings are gone.
 */
package net.duohuo.magappx.yilive.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

public class YiliveTvChannelDataview_ViewBinding implements Unbinder {
  private YiliveTvChannelDataview target;

  /**
   * Kept so unbind can detach the click listener it set here.
   */
  private View view7f090732;

  public YiliveTvChannelDataview_ViewBinding(YiliveTvChannelDataview target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, naming the field.
    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
    target.coverV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.cover, "field 'coverV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'nameV'", TextView.class);
    target.summaryV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.summary, "field 'summaryV'", TextView.class);
    view = Utils.findRequiredView(source, com.haodanku.sdk.R.id.layout, "method 'onClick'");
    view7f090732 = view;
    // Clicks that come too close after one another are dropped, so one tap starts one call to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    YiliveTvChannelDataview target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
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
