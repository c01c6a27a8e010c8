/*
 * Puts the ad strip's picture view into its picV field and clears it on unbind;
 * findRequiredViewAsType throws when the inflated root lacks R.id.pic or holds another type there.
 */
package net.duohuo.magappx.live.dataview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class LiveDetailAdvertisementDataView_ViewBinding implements Unbinder {
  private LiveDetailAdvertisementDataView target;

  public LiveDetailAdvertisementDataView_ViewBinding(LiveDetailAdvertisementDataView target, View source) {
    this.target = target;

    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
  }

  @Override
  public void unbind() {
    LiveDetailAdvertisementDataView target = this.target;
    // target is read and nulled first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picV = null;
  }
}
