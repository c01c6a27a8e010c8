/*
 * Assigns the two spacer views of a LivePicTextImageV2DataView from its layout by id, failing if
 * either is missing, and nulls them again in unbind. A second unbind throws IllegalStateException
 * because the first one clears the target reference.
 */
package net.duohuo.magappx.live.dataview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class LivePicTextImageV2DataView_ViewBinding implements Unbinder {
  private LivePicTextImageV2DataView target;

  public LivePicTextImageV2DataView_ViewBinding(LivePicTextImageV2DataView target, View source) {
    this.target = target;

    target.bottomV = Utils.findRequiredView(source, R.id.bottom_space, "field 'bottomV'");
    target.topV = Utils.findRequiredView(source, R.id.top_space, "field 'topV'");
  }

  @Override
  public void unbind() {
    LivePicTextImageV2DataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomV = null;
    target.topV = null;
  }
}
