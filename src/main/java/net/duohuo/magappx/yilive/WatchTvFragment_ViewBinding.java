/*
 * Binds WatchTvFragment's tab indicator and pager fields to views found by id in the inflated
 * layout, and nulls them on unbind.
 */
package net.duohuo.magappx.yilive;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class WatchTvFragment_ViewBinding implements Unbinder {
  private WatchTvFragment target;

  public WatchTvFragment_ViewBinding(WatchTvFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, so a layout mismatch
    // fails at bind time.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.pageView = Utils.findRequiredViewAsType(source, R.id.page, "field 'pageView'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WatchTvFragment target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.pageView = null;
  }
}
