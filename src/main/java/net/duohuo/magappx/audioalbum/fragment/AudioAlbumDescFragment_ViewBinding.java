/*
 * Sets the description fragment's listView field from its inflated layout, and clears it on
 * unbind.
 */
package net.duohuo.magappx.audioalbum.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

/**
 * Binds the fragment's list view from the view it inflated.
 */
public class AudioAlbumDescFragment_ViewBinding implements Unbinder {
  private AudioAlbumDescFragment target;

  public AudioAlbumDescFragment_ViewBinding(AudioAlbumDescFragment target, View source) {
    this.target = target;

    // The layout must contain R.id.listview as a MagListView, or this throws.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MagListView.class);
  }

  @Override
  public void unbind() {
    AudioAlbumDescFragment target = this.target;
    // Unbinding is allowed only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view so the fragment no longer refers to it.
    target.listView = null;
  }
}
