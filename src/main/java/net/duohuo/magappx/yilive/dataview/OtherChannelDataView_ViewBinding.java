/*
 * Connects OtherChannelDataView's six view fields to its inflated channel layout and clears them
 * on unbind, which may run only once.
 */
package net.duohuo.magappx.yilive.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class OtherChannelDataView_ViewBinding implements Unbinder {
  private OtherChannelDataView target;

  /**
   * Each lookup throws if its id is absent, and the typed ones also throw if the view's class
   * differs from the field's. The layout must therefore define pic1, name1, pic2, name2, layout1
   * and layout2.
   */
  public OtherChannelDataView_ViewBinding(OtherChannelDataView target, View source) {
    this.target = target;

    target.pic1V = Utils.findRequiredViewAsType(source, R.id.pic1, "field 'pic1V'", FrescoImageView.class);
    target.name1V = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1V'", TextView.class);
    target.pic2V = Utils.findRequiredViewAsType(source, R.id.pic2, "field 'pic2V'", FrescoImageView.class);
    target.name2V = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2V'", TextView.class);
    target.layout2V = Utils.findRequiredView(source, R.id.layout2, "field 'layout2V'");
    target.layout1V = Utils.findRequiredView(source, R.id.layout1, "field 'layout1V'");
  }

  @Override
  public void unbind() {
    OtherChannelDataView target = this.target;
    // target is set to null first, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic1V = null;
    target.name1V = null;
    target.pic2V = null;
    target.name2V = null;
    target.layout2V = null;
    target.layout1V = null;
  }
}
