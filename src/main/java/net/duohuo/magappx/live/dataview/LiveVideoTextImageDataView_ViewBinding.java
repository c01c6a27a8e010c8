/*
 * Binds a LiveVideoTextImageDataView to its layout. The pic view serves both as the picV field and
 * as the click target, whose debounced clicks go to toDetial with the clicked view. The two
 * spacers are looked up by id. unbind clears the fields and the listener and throws if it runs a
 * second time.
 */
package net.duohuo.magappx.live.dataview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class LiveVideoTextImageDataView_ViewBinding implements Unbinder {
  private LiveVideoTextImageDataView target;

  private View picClickView;

  public LiveVideoTextImageDataView_ViewBinding(final LiveVideoTextImageDataView target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pic, "field 'picV' and method 'toDetial'");
    // castView checks the type of the single lookup, so the same view instance backs both the
    // field and the listener.
    target.picV = Utils.castView(view, R.id.pic, "field 'picV'", FrescoImageView.class);
    picClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetial(p0);
      }
    });
    target.bottomV = Utils.findRequiredView(source, R.id.bottom_space, "field 'bottomV'");
    target.topV = Utils.findRequiredView(source, R.id.top_space, "field 'topV'");
  }

  @Override
  public void unbind() {
    LiveVideoTextImageDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picV = null;
    target.bottomV = null;
    target.topV = null;

    picClickView.setOnClickListener(null);
    picClickView = null;
  }
}
