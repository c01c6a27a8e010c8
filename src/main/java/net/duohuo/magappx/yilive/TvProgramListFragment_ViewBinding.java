/*
 * Binds TvProgramListFragment's week bar and list fields to views found by id in the inflated
 * layout, and clears them again on unbind.
 */
package net.duohuo.magappx.yilive;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.yilive.dataview.WeekDataView;

public class TvProgramListFragment_ViewBinding implements Unbinder {
  private TvProgramListFragment target;

  public TvProgramListFragment_ViewBinding(TvProgramListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, so a layout mismatch
    // fails at bind time.
    target.weekDataView = Utils.findRequiredViewAsType(source, R.id.weekview, "field 'weekDataView'", WeekDataView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MagListView.class);
  }

  @Override
  public void unbind() {
    TvProgramListFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekDataView = null;
    target.listView = null;
  }
}
