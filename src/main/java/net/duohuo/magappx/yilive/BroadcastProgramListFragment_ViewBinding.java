/*
 * Binds the fragment's week selector and program list to views found by id in the source view, and
 * sets both back to null on unbind.
 */
package net.duohuo.magappx.yilive;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.yilive.dataview.WeekDataView;

public class BroadcastProgramListFragment_ViewBinding implements Unbinder {
  private BroadcastProgramListFragment target;

  public BroadcastProgramListFragment_ViewBinding(BroadcastProgramListFragment target,
      View source) {
    this.target = target;

    // Fails at bind time if the layout lacks either id or holds a different view type there.
    target.weekDataView = Utils.findRequiredViewAsType(source, R.id.weekview, "field 'weekDataView'", WeekDataView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MagListView.class);
  }

  @Override
  public void unbind() {
    BroadcastProgramListFragment target = this.target;
    // target is cleared by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekDataView = null;
    target.listView = null;
  }
}
