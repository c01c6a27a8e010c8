/*
 * Binds AudioAlbumItemDataView to its layout. The constructor looks up each view by id and assigns
 * it to its field, and sets a debounced click on the box that calls infoItemClick with the tapped
 * view. It also resolves hint_color from the layout's context. unbind nulls every view field and
 * removes the click listener.
 */
package net.duohuo.magappx.audioalbum.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class AudioAlbumItemDataView_ViewBinding implements Unbinder {
  private AudioAlbumItemDataView target;

  private View box;

  public AudioAlbumItemDataView_ViewBinding(final AudioAlbumItemDataView target, View source) {
    this.target = target;

    View view;
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.clickV = Utils.findRequiredViewAsType(source, R.id.click, "field 'clickV'", TextView.class);
    // The box is looked up once and then cast to LinearLayout; the untyped copy kept in box lets
    // unbind detach its listener.
    view = Utils.findRequiredView(source, R.id.box, "field 'boxV' and method 'infoItemClick'");
    target.boxV = Utils.castView(view, R.id.box, "field 'boxV'", LinearLayout.class);
    box = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoItemClick(p0);
      }
    });
    target.durationV = Utils.findRequiredViewAsType(source, R.id.duration, "field 'durationV'", TextView.class);
    target.durationBoxV = Utils.findRequiredView(source, R.id.duration_box, "field 'durationBoxV'");
    target.typeIconV = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'typeIconV'", ImageView.class);
    // The color is resolved once here, and unbind leaves it alone because an int holds no
    // reference to the view tree.
    target.hint_color = ContextCompat.getColor(source.getContext(), R.color.hint_color);
  }

  @Override
  public void unbind() {
    AudioAlbumItemDataView target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picV = null;
    target.titleV = null;
    target.clickV = null;
    target.boxV = null;
    target.durationV = null;
    target.durationBoxV = null;
    target.typeIconV = null;

    box.setOnClickListener(null);
    box = null;
  }
}
