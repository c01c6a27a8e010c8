/*
 * Binds the fragment's list player view from the inflated layout into its field when constructed,
 * and clears that field again on unbind.
 */
package net.duohuo.magappx.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.video.videoplay.view.AliyunListPlayerView;

public class VideoListPlayFragment_ViewBinding implements Unbinder {
  private VideoListPlayFragment target;

  public VideoListPlayFragment_ViewBinding(VideoListPlayFragment target, View source) {
    this.target = target;

    target.mListPlayerView = Utils.findRequiredViewAsType(source, R.id.list_video_player_view, "field 'mListPlayerView'", AliyunListPlayerView.class);
  }

  @Override
  public void unbind() {
    VideoListPlayFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListPlayerView = null;
  }
}
