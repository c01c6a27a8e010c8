/*
 * Binds AiCommentDataView's boxV to the R.id.box LinearLayout in the source view, failing when
 * that view is absent or of another type; unbind clears the field.
 */
package net.duohuo.magappx.common.comp.comment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class AiCommentDataView_ViewBinding implements Unbinder {
  private AiCommentDataView target;

  public AiCommentDataView_ViewBinding(AiCommentDataView target, View source) {
    this.target = target;

    target.boxV = Utils.findRequiredViewAsType(source, R.id.box, "field 'boxV'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AiCommentDataView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boxV = null;
  }
}
