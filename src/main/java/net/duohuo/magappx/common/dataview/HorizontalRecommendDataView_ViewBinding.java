/*
 * Looks up the content_box LinearLayout in the source view, assigns it to the target's field, and
 * clears that field again on unbind.
 */
package net.duohuo.magappx.common.dataview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class HorizontalRecommendDataView_ViewBinding implements Unbinder {
  private HorizontalRecommendDataView target;

  public HorizontalRecommendDataView_ViewBinding(HorizontalRecommendDataView target, View source) {
    this.target = target;

    target.contentBoxV = Utils.findRequiredViewAsType(source, R.id.content_box, "field 'contentBoxV'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HorizontalRecommendDataView target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentBoxV = null;
  }
}
