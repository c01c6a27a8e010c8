/*
 * Finds the head, name and text views of a chat message row by id and stores them in the row's
 * fields, and clears all three again on unbind. findRequiredViewAsType throws when an id is absent
 * or its view has another type, so the layout must hold all three.
 */
package net.duohuo.magappx.live.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class LiveInteractUserMsgDataView_ViewBinding implements Unbinder {
  private LiveInteractUserMsgDataView target;

  public LiveInteractUserMsgDataView_ViewBinding(LiveInteractUserMsgDataView target, View source) {
    this.target = target;

    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveInteractUserMsgDataView target = this.target;
    // Taken and nulled before the fields are cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headV = null;
    target.nameV = null;
    target.contentV = null;
  }
}
