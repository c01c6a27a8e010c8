/*
 * Looks up the list view in the fragment's inflated layout and sets the listView field; unbind
 * clears it again.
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
public class AudioAlbumContentsFragment_ViewBinding implements Unbinder {
  private AudioAlbumContentsFragment target;

  public AudioAlbumContentsFragment_ViewBinding(AudioAlbumContentsFragment target, View source) {
    this.target = target;

    // Throws when R.id.listview is missing or is not a MagListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MagListView.class);
  }

  @Override
  public void unbind() {
    AudioAlbumContentsFragment target = this.target;
    // A second unbind fails instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field keeps the fragment from holding a view that is gone.
    target.listView = null;
  }
}
