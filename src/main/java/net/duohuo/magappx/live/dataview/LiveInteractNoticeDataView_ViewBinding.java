/*
 * Wires the notice row's TextView into its noticeV field when constructed and clears it again on
 * unbind.
 */
package net.duohuo.magappx.live.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class LiveInteractNoticeDataView_ViewBinding implements Unbinder {
  private LiveInteractNoticeDataView target;

  public LiveInteractNoticeDataView_ViewBinding(LiveInteractNoticeDataView target, View source) {
    this.target = target;

    target.noticeV = Utils.findRequiredViewAsType(source, R.id.notice, "field 'noticeV'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveInteractNoticeDataView target = this.target;
    // The first unbind nulls target, so any later call finds none and throws; one binding serves
    // one bind and one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeV = null;
  }
}
