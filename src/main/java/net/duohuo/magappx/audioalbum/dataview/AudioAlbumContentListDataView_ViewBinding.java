/*
 * Wires AudioAlbumContentListDataView to its inflated layout. The constructor fills containerV and
 * boxV from the source view and routes clicks on the more view to toMore. unbind clears those
 * fields and the listener.
 */
package net.duohuo.magappx.audioalbum.dataview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haodanku.sdk.R;

public class AudioAlbumContentListDataView_ViewBinding implements Unbinder {
  private AudioAlbumContentListDataView target;

  private View more;

  public AudioAlbumContentListDataView_ViewBinding(final AudioAlbumContentListDataView target, View source) {
    this.target = target;

    View view;
    target.containerV = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerV'", LinearLayout.class);
    target.boxV = Utils.findRequiredView(source, net.duohuo.magapp.R.id.box, "field 'boxV'");
    // The more view is kept in a field only so that unbind can detach its click listener.
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.more, "method 'toMore'");
    more = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMore();
      }
    });
  }

  @Override
  public void unbind() {
    AudioAlbumContentListDataView target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerV = null;
    target.boxV = null;

    more.setOnClickListener(null);
    more = null;
  }
}
