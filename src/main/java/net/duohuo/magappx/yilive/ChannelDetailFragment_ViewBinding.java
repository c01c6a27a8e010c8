/*
 * Binds the description TextView of ChannelDetailFragment by id and sets it back to null on
 * unbind.
 */
package net.duohuo.magappx.yilive;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class ChannelDetailFragment_ViewBinding implements Unbinder {
  private ChannelDetailFragment target;

  public ChannelDetailFragment_ViewBinding(ChannelDetailFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no desc view or it is not a TextView.
    target.descV = Utils.findRequiredViewAsType(source, R.id.desc, "field 'descV'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelDetailFragment target = this.target;
    // Guards against a second unbind, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descV = null;
  }
}
