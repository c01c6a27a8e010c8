/*
 * Binds TvProgramDataview's three TextViews and the tap on R.id.layout to the target, and undoes
 * both in unbind, which may run only once.
 */
package net.duohuo.magappx.yilive.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class TvProgramDataview_ViewBinding implements Unbinder {
  private TvProgramDataview target;

  private View view2131298098;

  /**
   * target is final so the anonymous click listener can forward to it.
   */
  public TvProgramDataview_ViewBinding(final TvProgramDataview target, View source) {
    this.target = target;

    View view;
    target.playTime = Utils.findRequiredViewAsType(source, R.id.playtime, "field 'playTime'", TextView.class);
    target.programname = Utils.findRequiredViewAsType(source, R.id.programname, "field 'programname'", TextView.class);
    target.statusV = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout, "method 'click'");
    view2131298098 = view;
    // Taps are debounced: a tap arriving right after an accepted one is dropped before click runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    TvProgramDataview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playTime = null;
    target.programname = null;
    target.statusV = null;

    // Removing the listener stops the layout view from keeping a reference to the cleared target.
    view2131298098.setOnClickListener(null);
    view2131298098 = null;
  }
}
