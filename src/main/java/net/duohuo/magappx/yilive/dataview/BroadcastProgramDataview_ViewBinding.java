/*
 * Wires BroadcastProgramDataview to its inflated view: the constructor fills the three TextView
 * fields and routes taps on R.id.layout to click, and unbind clears them again. unbind may run
 * only once; a second call throws IllegalStateException.
 */
package net.duohuo.magappx.yilive.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class BroadcastProgramDataview_ViewBinding implements Unbinder {
  private BroadcastProgramDataview target;

  private View view2131298098;

  /**
   * findRequiredViewAsType throws if an id is missing or has the wrong type, so the row layout
   * must contain all three text views and the layout container.
   */
  public BroadcastProgramDataview_ViewBinding(final BroadcastProgramDataview target, View source) {
    this.target = target;

    View view;
    target.playTime = Utils.findRequiredViewAsType(source, R.id.playtime, "field 'playTime'", TextView.class);
    target.programname = Utils.findRequiredViewAsType(source, R.id.programname, "field 'programname'", TextView.class);
    target.statusV = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout, "method 'click'");
    view2131298098 = view;
    // The debouncing listener drops taps that arrive right after an accepted one before forwarding
    // to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    BroadcastProgramDataview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playTime = null;
    target.programname = null;
    target.statusV = null;

    view2131298098.setOnClickListener(null);
    view2131298098 = null;
  }
}
