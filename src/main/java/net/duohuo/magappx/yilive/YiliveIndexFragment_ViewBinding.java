/*
 * Looks up the fragment's two required views by id in the inflated layout, failing at bind time if
 * either is missing or of the wrong type, and clears both on unbind.
 */
package net.duohuo.magappx.yilive;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class YiliveIndexFragment_ViewBinding implements Unbinder {
  private YiliveIndexFragment target;

  public YiliveIndexFragment_ViewBinding(YiliveIndexFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.pageView = Utils.findRequiredViewAsType(source, R.id.page, "field 'pageView'", ViewPager.class);
  }

  @Override
  public void unbind() {
    YiliveIndexFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.pageView = null;
  }
}
