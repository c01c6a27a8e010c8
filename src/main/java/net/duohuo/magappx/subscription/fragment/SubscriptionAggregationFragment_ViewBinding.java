/*
 * Binds SubscriptionAggregationFragment's fields to views in its inflated layout: six are looked
 * up and cast to their declared class, and topBox is kept as a plain View. No click listeners are
 * attached, so unbind only nulls the seven fields, and a second unbind throws
 * IllegalStateException.
 */
package net.duohuo.magappx.subscription.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class SubscriptionAggregationFragment_ViewBinding implements Unbinder {
  private SubscriptionAggregationFragment target;

  @UiThread
  public SubscriptionAggregationFragment_ViewBinding(SubscriptionAggregationFragment target,
      View source) {
    this.target = target;

    // Each required lookup throws when its id is missing from source, and the typed ones also
    // throw when the view has another class; the layout must hold all seven.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.pageView = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'pageView'", ViewPager.class);
    target.naviActionV = Utils.findRequiredViewAsType(source, R.id.navi_action, "field 'naviActionV'", ImageView.class);
    target.navigatorBarV = Utils.findRequiredViewAsType(source, R.id.navigator_bar, "field 'navigatorBarV'", LinearLayout.class);
    target.leftBoxV = Utils.findRequiredViewAsType(source, R.id.left_box, "field 'leftBoxV'", LinearLayout.class);
    target.leftlogoV = Utils.findRequiredViewAsType(source, R.id.left_logo, "field 'leftlogoV'", ImageView.class);
    target.topBox = Utils.findRequiredView(source, R.id.topbox, "field 'topBox'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionAggregationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the check above rejects any repeat call.
    this.target = null;

    target.magicIndicator = null;
    target.pageView = null;
    target.naviActionV = null;
    target.navigatorBarV = null;
    target.leftBoxV = null;
    target.leftlogoV = null;
    target.topBox = null;
  }
}
