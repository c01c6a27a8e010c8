/*
 * Connects an AudioDetailHeadDataView to the views under a root. It looks up each required view by
 * id and assigns it to the target's field with a checked cast. The up, play and next views also
 * get debounced click listeners: up and next both call changeClick with the clicked view, and play
 * calls playClick. Those three views are kept here so that unbind can remove their listeners.
 * unbind then nulls the target's view fields, and a second unbind call throws.
 */
package net.duohuo.magappx.audioalbum.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class AudioDetailHeadDataView_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check in unbind depends on this.
   */
  private AudioDetailHeadDataView target;

  /**
   * These fields are kept only so that unbind can clear the listeners.
   */
  private View view2131300042;

  private View view2131298545;

  private View view2131298866;

  public AudioDetailHeadDataView_ViewBinding(final AudioDetailHeadDataView target, View source) {
    this.target = target;

    View view;
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.titleV = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleV'", TextView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.beginTime = Utils.findRequiredViewAsType(source, R.id.begin_time, "field 'beginTime'", TextView.class);
    target.allTimeV = Utils.findRequiredViewAsType(source, R.id.all_time, "field 'allTimeV'", TextView.class);
    // Up and next share changeClick, which branches on v.getId(), so the clicked view has to be
    // passed through.
    view = Utils.findRequiredView(source, net.duohuo.core.R.id.up, "field 'upV' and method 'changeClick'");
    target.upV = Utils.castView(view, net.duohuo.core.R.id.up, "field 'upV'", ImageView.class);
    view2131300042 = view;
    // The debouncing listener ignores a quick repeated tap, so changeClick does not run twice back
    // to back for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play, "field 'playV' and method 'playClick'");
    target.playV = Utils.castView(view, R.id.play, "field 'playV'", ImageView.class);
    view2131298866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_icon, "field 'nextIconV' and method 'changeClick'");
    target.nextIconV = Utils.castView(view, R.id.next_icon, "field 'nextIconV'", ImageView.class);
    view2131298545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeClick(v);
      }
    });
    // playLayoutV is bound as a plain View, with no cast and no listener.
    target.playLayoutV = Utils.findRequiredView(source, R.id.play_layout, "field 'playLayoutV'");
  }

  @Override
  public void unbind() {
    AudioDetailHeadDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picV = null;
    target.titleV = null;
    target.nameV = null;
    target.beginTime = null;
    target.allTimeV = null;
    target.upV = null;
    target.playV = null;
    target.nextIconV = null;
    target.playLayoutV = null;

    // Each listener captures target, so clearing them releases it from the views.
    view2131300042.setOnClickListener(null);
    view2131300042 = null;
    view2131298866.setOnClickListener(null);
    view2131298866 = null;
    view2131298545.setOnClickListener(null);
    view2131298545 = null;
  }
}
