/*
 * Connects HistoryProgramDataview's ten view fields to views inside its inflated album layout and
 * releases them on unbind. Every id must be present when the constructor runs, and unbind may run
 * only once.
 */
package net.duohuo.magappx.yilive.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class HistoryProgramDataview_ViewBinding implements Unbinder {
  private HistoryProgramDataview target;

  /**
   * Each lookup throws if the id is missing; the typed lookups also throw if the view is not the
   * FrescoImageView or TextView the field declares.
   */
  public HistoryProgramDataview_ViewBinding(HistoryProgramDataview target, View source) {
    this.target = target;

    target.pic1V = Utils.findRequiredViewAsType(source, R.id.pic1, "field 'pic1V'", FrescoImageView.class);
    target.viewcount1V = Utils.findRequiredViewAsType(source, R.id.viewcount1, "field 'viewcount1V'", TextView.class);
    target.count1V = Utils.findRequiredViewAsType(source, R.id.count1, "field 'count1V'", TextView.class);
    target.name1V = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1V'", TextView.class);
    target.pic2V = Utils.findRequiredViewAsType(source, R.id.pic2, "field 'pic2V'", FrescoImageView.class);
    target.viewcount2V = Utils.findRequiredViewAsType(source, R.id.viewcount2, "field 'viewcount2V'", TextView.class);
    target.count2V = Utils.findRequiredViewAsType(source, R.id.count2, "field 'count2V'", TextView.class);
    target.name2V = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2V'", TextView.class);
    // The two tile containers are looked up as plain Views with no type check, since only
    // visibility and click listeners are set on them.
    target.layout2V = Utils.findRequiredView(source, R.id.layout2, "field 'layout2V'");
    target.layout1V = Utils.findRequiredView(source, R.id.layout1, "field 'layout1V'");
  }

  @Override
  public void unbind() {
    HistoryProgramDataview target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic1V = null;
    target.viewcount1V = null;
    target.count1V = null;
    target.name1V = null;
    target.pic2V = null;
    target.viewcount2V = null;
    target.count2V = null;
    target.name2V = null;
    target.layout2V = null;
    target.layout1V = null;
  }
}
