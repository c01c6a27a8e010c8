/*
 * Connects a LiveGoodDataView to its inflated layout. The constructor finds each required child by
 * id, stores it in the view's fields and sends debounced clicks on the row layout to toDetail.
 * unbind clears those fields and the listener, and may be called only once.
 */
package net.duohuo.magappx.live.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class LiveGoodDataView_ViewBinding implements Unbinder {
  private LiveGoodDataView target;

  private View toDetailView;

  public LiveGoodDataView_ViewBinding(final LiveGoodDataView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so a
    // layout change fails as soon as the binding is made.
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.priceV = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceV'", TextView.class);
    target.goodsInExplanationV = Utils.findRequiredView(source, R.id.goods_in_explanation_layout, "field 'goodsInExplanationV'");
    view = Utils.findRequiredView(source, R.id.layout, "method 'toDetail'");
    // Kept so that unbind can detach the click listener from the same view.
    toDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetail();
      }
    });
  }

  @Override
  public void unbind() {
    LiveGoodDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picV = null;
    target.titleV = null;
    target.priceV = null;
    target.goodsInExplanationV = null;

    toDetailView.setOnClickListener(null);
    toDetailView = null;
  }
}
