/*
 * Looks up the ten views of the two-column video row by id and stores them in that row's fields.
 * The cover images and both text fields are cast to their field types. unbind nulls all ten fields
 * and can run only once.
 */
package net.duohuo.magappx.video.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class DoubleColumnVideoDataView_ViewBinding implements Unbinder {
  private DoubleColumnVideoDataView target;

  public DoubleColumnVideoDataView_ViewBinding(DoubleColumnVideoDataView target, View source) {
    this.target = target;

    target.videolayout = Utils.findRequiredView(source, R.id.video_layout, "field 'videolayout'");
    target.videolayout2 = Utils.findRequiredView(source, R.id.video_layout2, "field 'videolayout2'");
    // The container id is taken from another package's R class, while most other ids come from the
    // app's R. Both resolve into the same inflated layout.
    target.container = Utils.findRequiredView(source, com.haodanku.sdk.R.id.container, "field 'container'");
    target.container2 = Utils.findRequiredView(source, R.id.container2, "field 'container2'");
    // The typed lookups fail at bind time if the view found has a different class, so the layout
    // and the field types must stay in step.
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.timeV = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'timeV'", TextView.class);
    target.contentV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.content, "field 'contentV'", TextView.class);
    target.pic2V = Utils.findRequiredViewAsType(source, R.id.pic2, "field 'pic2V'", FrescoImageView.class);
    target.time2V = Utils.findRequiredViewAsType(source, R.id.time2, "field 'time2V'", TextView.class);
    target.content2V = Utils.findRequiredViewAsType(source, R.id.content2, "field 'content2V'", TextView.class);
  }

  @Override
  public void unbind() {
    DoubleColumnVideoDataView target = this.target;
    // Clearing target first makes any later unbind call throw instead of nulling fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videolayout = null;
    target.videolayout2 = null;
    target.container = null;
    target.container2 = null;
    target.picV = null;
    target.timeV = null;
    target.contentV = null;
    target.pic2V = null;
    target.time2V = null;
    target.content2V = null;
  }
}
