/*
 * Finds the MagListView with id listview in the source view, stores it in the fragment's listV
 * field, and clears the field on unbind.
 */
package net.duohuo.magappx.info;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class DiyListFragment_ViewBinding implements Unbinder {
  private DiyListFragment target;

  public DiyListFragment_ViewBinding(DiyListFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes this throw, with the field named in the message.
    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  public void unbind() {
    DiyListFragment target = this.target;
    // unbind works once only; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
  }
}
