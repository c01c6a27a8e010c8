/*
 * Connects AudioAlbumInforDataView to its layout. The constructor looks up each bound view by id,
 * assigns it to the matching field and attaches a debounced click handler to the layout view.
 * unbind reverses all of it.
 */
package net.duohuo.magappx.audioalbum.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class AudioAlbumInforDataView_ViewBinding implements Unbinder {
  private AudioAlbumInforDataView target;

  private View layout;

  public AudioAlbumInforDataView_ViewBinding(final AudioAlbumInforDataView target, View source) {
    this.target = target;

    View view;
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.desV = Utils.findRequiredViewAsType(source, R.id.des, "field 'desV'", TextView.class);
    // One lookup serves both the layoutV field and the toColumnHome click handler. The separate
    // layout copy lets unbind remove the listener after layoutV has been nulled.
    view = Utils.findRequiredView(source, R.id.layout, "field 'layoutV' and method 'toColumnHome'");
    target.layoutV = view;
    layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toColumnHome();
      }
    });
    target.boxV = Utils.findRequiredView(source, R.id.box, "field 'boxV'");
  }

  @Override
  public void unbind() {
    AudioAlbumInforDataView target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picV = null;
    target.titleV = null;
    target.desV = null;
    target.layoutV = null;
    target.boxV = null;

    layout.setOnClickListener(null);
    layout = null;
  }
}
