/*
 * Connects SidebarUserInfoFragment's view fields to the inflated layout and releases them again
 * later. The constructor looks up each id in the source view and assigns it to the matching field;
 * the quoted field name goes into the error ButterKnife raises when the id is missing or has the
 * wrong type. unbind nulls the same eleven fields and can run only once.
 */
package net.duohuo.magappx.main.user.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class SidebarUserInfoFragment_ViewBinding implements Unbinder {
  private SidebarUserInfoFragment target;

  public SidebarUserInfoFragment_ViewBinding(SidebarUserInfoFragment target, View source) {
    this.target = target;

    // findRequiredView returns a plain View, while the AsType variants also cast, so a layout with
    // a different widget type fails here rather than at first use.
    target.windowTop = Utils.findRequiredView(source, R.id.window_top, "field 'windowTop'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MagListView.class);
    target.scanIconV = Utils.findRequiredViewAsType(source, R.id.scan_icon, "field 'scanIconV'", FrescoImageView.class);
    target.scanNameV = Utils.findRequiredViewAsType(source, R.id.scan_name, "field 'scanNameV'", TextView.class);
    target.toolIconV = Utils.findRequiredViewAsType(source, R.id.tool_icon, "field 'toolIconV'", FrescoImageView.class);
    target.toolNameV = Utils.findRequiredViewAsType(source, R.id.tool_name, "field 'toolNameV'", TextView.class);
    target.settingIconV = Utils.findRequiredViewAsType(source, R.id.setting_icon, "field 'settingIconV'", FrescoImageView.class);
    target.settingNameV = Utils.findRequiredViewAsType(source, R.id.setting_name, "field 'settingNameV'", TextView.class);
    target.scanLayoutV = Utils.findRequiredView(source, R.id.scan_layout, "field 'scanLayoutV'");
    target.toolLayoutV = Utils.findRequiredView(source, R.id.tool_layout, "field 'toolLayoutV'");
    target.settingLayoutV = Utils.findRequiredView(source, R.id.setting_layout, "field 'settingLayoutV'");
  }

  @Override
  public void unbind() {
    SidebarUserInfoFragment target = this.target;
    // A second unbind throws instead of doing nothing; target is cleared before the fields, so the
    // next call sees null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed views, so code that
    // touches them afterwards, such as onHiddenChanged, must check for null.
    target.windowTop = null;
    target.listView = null;
    target.scanIconV = null;
    target.scanNameV = null;
    target.toolIconV = null;
    target.toolNameV = null;
    target.settingIconV = null;
    target.settingNameV = null;
    target.scanLayoutV = null;
    target.toolLayoutV = null;
    target.settingLayoutV = null;
  }
}
