/*
 * The constructor finds the required player view in the source view by its id and stores it in the
 * fragment's field. unbind clears that field and the stored target, and a second unbind throws.
 */
package net.duohuo.magappx.video.videoplay.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

/**
 * Binds the player view of ColumnVideoListFragment (and VideoListFragment). It holds the target
 * only until unbind() runs.
 */
public class ColumnVideoListFragment_ViewBinding implements Unbinder {
  private ColumnVideoListFragment target;

  public ColumnVideoListFragment_ViewBinding(ColumnVideoListFragment target, View source) {
    this.target = target;

    // If the id is missing or the view is not an AliyunListPlayerView, this throws an exception
    // that names the field given in the quoted text.
    target.mListPlayerView = Utils.findRequiredViewAsType(source, R.id.list_video_player_view, "field 'mListPlayerView'", AliyunListPlayerView.class);
  }

  @Override
  public void unbind() {
    ColumnVideoListFragment target = this.target;
    // The first unbind nulls target, so this check makes any later call fail instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListPlayerView = null;
  }
}
